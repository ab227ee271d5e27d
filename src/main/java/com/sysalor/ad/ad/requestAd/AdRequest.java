/*
 * Base for ad requests that keeps one load callback, which subclasses read through getLoadCallBack
 * when reporting a result. Both load overloads are forwarded to the interface's default
 * implementations, and runOnIdleUiThread lets subclasses defer work until the main thread is idle.
 */
package com.sysalor.ad.ad.requestAd;

import android.content.Context;

import com.sysalor.ad.adbase.IdleTaskExecutor;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdListener;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;
import com.sysalor.ad.adbase.interfaces.IRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AdRequest implements IRequest {
   @Nullable
   private AdLoadCallBack loadCallBack;

   @Override
   public void load(@NotNull Context context, @NotNull AdBean bean, @Nullable AdLoadCallBack callBack, @Nullable AdListener listener) {
      DefaultImpls.load(this, context, bean, callBack, listener);
   }

   @Override
   public void load(@NotNull Context context, @NotNull AdBean bean, @Nullable AdLoadCallBack callBack) {
      DefaultImpls.load(this, context, bean, callBack);
   }

   /**
    * Clearing the callback means later results from subclasses that null-check getLoadCallBack go
    * unreported.
    */
   @Override
   public void destroyCallBack() {
      this.loadCallBack = null;
   }

   @Nullable
   public final AdLoadCallBack getLoadCallBack() {
      return this.loadCallBack;
   }

   public final void runOnIdleUiThread(@NotNull Function0<Unit> operation) {
      IdleTaskExecutor.INSTANCE.executeWhenIdle(operation);
   }

   /**
    * Replaces any earlier callback, so only the most recent one is kept; setLoadCallBack writes
    * the same field but also accepts null.
    */
   @Override
   public void setCallBack(@NotNull AdLoadCallBack callBack) {
      this.loadCallBack = callBack;
   }

   public final void setLoadCallBack(@Nullable AdLoadCallBack loadCallBack) {
      this.loadCallBack = loadCallBack;
   }
}
