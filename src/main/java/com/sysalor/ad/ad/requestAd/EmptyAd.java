/*
 * Placeholder request that finishes at once without loading anything and reports an empty result
 * for the given bean.
 */
package com.sysalor.ad.ad.requestAd;

import android.content.Context;

import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyAd extends AdRequest {
   @Override
   @Nullable
   public Object load(@NotNull Context context, @NotNull AdBean bean, @NotNull Continuation<? super Unit> continuation) {
      AdLoadCallBack loadCallBack = this.getLoadCallBack();
      // Without a callback the call just completes; with one, the callback receives code 1 and the
      // message "empty ad".
      if (loadCallBack != null) {
         loadCallBack.callback(new AdResult.EmptyAdResult(bean, 1, "empty ad"));
      }

      return Unit.INSTANCE;
   }
}
