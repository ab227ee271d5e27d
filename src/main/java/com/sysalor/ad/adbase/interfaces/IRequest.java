/*
 * Contract for an ad request. load can report through an AdLoadCallBack, optionally with an
 * AdListener for later ad events, or through a Kotlin coroutine Continuation. setCallBack and
 * destroyCallBack let an implementation hold a callback and later release it.
 */
package com.sysalor.ad.adbase.interfaces;

import android.content.Context;

import com.sysalor.ad.adbase.bean.AdBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRequest {
    /**
     * 有监听回调
     */
    public void load(@NotNull Context context, @NotNull AdBean adBean, @Nullable AdLoadCallBack adLoadCallBack, @Nullable AdListener listener);

    public void load(@NotNull Context context, @NotNull AdBean adBean, @Nullable AdLoadCallBack adLoadCallBack);

    void setCallBack(@NotNull AdLoadCallBack adLoadCallBack);

    void destroyCallBack();

    /**
     * Follows the Kotlin suspend convention: the returned Object is either the finished Unit
     * result or the coroutine suspension marker.
     */
    @Nullable
    Object load(@NotNull Context context, @NotNull AdBean adBean, @NotNull Continuation<? super Unit> continuation);

    /**
     * Static defaults that an implementation can delegate to. Each one throws NullPointerException
     * for a null context or adBean and otherwise does nothing, including with requestImpl and the
     * callbacks.
     */
    final class DefaultImpls {
        public static void load(@NotNull IRequest requestImpl, @NotNull Context context, @NotNull AdBean adBean, @Nullable AdLoadCallBack adLoadCallBack) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(adBean, "adBean");
        }

        public static void load(@NotNull IRequest requestImpl, @NotNull Context context, @NotNull AdBean adBean, @Nullable AdLoadCallBack adLoadCallBack, @Nullable AdListener listener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(adBean, "adBean");
        }
    }
}
