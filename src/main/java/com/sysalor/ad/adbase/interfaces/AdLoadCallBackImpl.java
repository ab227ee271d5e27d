/*
 * Adapts an optional single function to AdLoadCallBack. Success results are passed to the
 * function, and every other result is only logged as a load failure with its placement.
 */
package com.sysalor.ad.adbase.interfaces;

import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.util.AdLogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdLoadCallBackImpl implements AdLoadCallBack {
    @Nullable
    private Function1<? super AdResult, Unit> call;

    public AdLoadCallBackImpl(@Nullable Function1<? super AdResult, Unit> call) {
        this.call = call;
    }

    @Override
    public void callback(@NotNull AdResult adResult) {
        // A null result throws here, before either branch runs.
        Intrinsics.checkNotNullParameter(adResult, "adResult");
        if (adResult instanceof AdResult.SuccessAdResult) {
            // With no function set, a success result is dropped silently.
            if (call != null) {
                call.invoke(adResult);
            }
        } else {
            AdLogKt.adLogE("广告", "广告"
                    + adResult.getAdBean().getPlacement()
                    + " 加载失败");
        }
    }

    @Nullable
    public final Function1<AdResult, Unit> getCall() {
        // Narrows the stored wildcard type. The stored function accepts any AdResult, so callers
        // can invoke it with one.
        return (Function1<AdResult, Unit>) call;
    }

    public final void setCall(@Nullable Function1<? super AdResult, Unit> call) {
        this.call = call;
    }
}
