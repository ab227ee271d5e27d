/*
 * Implements AdListener by holding one optional function per event; each listener method calls its
 * function if one is registered and otherwise does nothing. Functions are registered through
 * same-named overloads that take a function, so a caller sets only the events it needs. A later
 * registration replaces the earlier one. Registration rejects null, so a handler can be swapped
 * but not removed.
 */
package com.sysalor.ad.adbase.interfaces;

import com.sysalor.ad.adbase.bean.AdBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The class is not final, so a subclass may override the event methods. An override that does not
 * call super skips the registered function.
 */
public class NormalAdListener implements AdListener {
    @Nullable
    private Function0<Unit> onAdClick;
    @Nullable
    private Function1<? super AdBean, Unit> onAdClose;
    @Nullable
    private Function0<Unit> onAdDisLike;
    /**
     * Filled by onAdLoadedFail(Function0) and run by onAdLoadedFail().
     */
    @Nullable
    private Function0<Unit> onAdLoadFail;
    @Nullable
    private Function0<Unit> onAdLoaded;
    @Nullable
    private Function0<Unit> onAdRewarded;
    @Nullable
    private Function1<? super AdBean, Unit> onAdShow;
    @Nullable
    private Function0<Unit> onAdSkip;
    /**
     * Filled by onTimeOver(Function0) and run by onTimeOver().
     */
    @Nullable
    private Function0<Unit> onAdTimeOver;
    /**
     * Takes the placement and the value, with the double boxed to Double when invoked.
     */
    @Nullable
    private Function2<? super String, ? super Double, Unit> onAdValue;

    public NormalAdListener() {
    }

    @Override
    public void onAdClick() {
        if (onAdClick != null) {
            onAdClick.invoke();
        }
    }

    @Override
    public void onAdClose(@NotNull AdBean adBean) {
        // Throws for a null adBean even when no close function is set.
        Intrinsics.checkNotNullParameter(adBean, "adBean");
        if (onAdClose != null) {
            onAdClose.invoke(adBean);
        }
    }

    @Override
    public void onAdDisLike() {
        if (onAdDisLike != null) {
            onAdDisLike.invoke();
        }
    }

    @Override
    public void onAdLoaded() {
        if (onAdLoaded != null) {
            onAdLoaded.invoke();
        }
    }

    @Override
    public void onAdLoadedFail() {
        if (onAdLoadFail != null) {
            onAdLoadFail.invoke();
        }
    }

    @Override
    public void onAdRewarded() {
        if (onAdRewarded != null) {
            onAdRewarded.invoke();
        }
    }

    @Override
    public void onAdShow(@NotNull AdBean adBean) {
        Intrinsics.checkNotNullParameter(adBean, "adBean");
        if (onAdShow != null) {
            onAdShow.invoke(adBean);
        }
    }

    @Override
    public void onAdSkip() {
        if (onAdSkip != null) {
            onAdSkip.invoke();
        }
    }

    @Override
    public void onTimeOver() {
        if (onAdTimeOver != null) {
            onAdTimeOver.invoke();
        }
    }

    @Override
    public void onValue(@NotNull String placement, double value) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        if (onAdValue != null) {
            // For example, onValue("home", 0.5) calls the stored function with home and a boxed
            // 0.5.
            onAdValue.invoke(placement, value);
        }
    }

    /**
     * Each registration method throws NullPointerException on a null function, naming the label
     * passed to checkNotNullParameter.
     */
    public final void onAdClick(@NotNull Function0<Unit> onAdClick) {
        Intrinsics.checkNotNullParameter(onAdClick, "onAdClick");
        this.onAdClick = onAdClick;
    }

    public final void onAdClose(@NotNull Function1<? super AdBean, Unit> call) {
        // For a null function, the exception message names adClose.
        Intrinsics.checkNotNullParameter(call, "adClose");
        this.onAdClose = call;
    }

    public final void onAdDisLike(@NotNull Function0<Unit> onAdDisLike) {
        Intrinsics.checkNotNullParameter(onAdDisLike, "onAdDisLike");
        this.onAdDisLike = onAdDisLike;
    }

    public final void onAdLoaded(@NotNull Function0<Unit> onAdLoaded) {
        Intrinsics.checkNotNullParameter(onAdLoaded, "onAdLoaded");
        this.onAdLoaded = onAdLoaded;
    }

    public final void onAdLoadedFail(@NotNull Function0<Unit> call) {
        Intrinsics.checkNotNullParameter(call, "onAdLoadedFail");
        this.onAdLoadFail = call;
    }

    public final void onAdRewarded(@NotNull Function0<Unit> onAdRewarded) {
        Intrinsics.checkNotNullParameter(onAdRewarded, "onAdRewarded");
        this.onAdRewarded = onAdRewarded;
    }

    public final void onAdShow(@NotNull Function1<? super AdBean, Unit> call) {
        Intrinsics.checkNotNullParameter(call, "onAdShow");
        this.onAdShow = call;
    }

    public final void onAdSkip(@NotNull Function0<Unit> onAdSkip) {
        Intrinsics.checkNotNullParameter(onAdSkip, "onAdSkip");
        this.onAdSkip = onAdSkip;
    }

    public final void onTimeOver(@NotNull Function0<Unit> call) {
        Intrinsics.checkNotNullParameter(call, "onTimeOver");
        this.onAdTimeOver = call;
    }

    public final void onValue(@NotNull Function2<? super String, ? super Double, Unit> call) {
        Intrinsics.checkNotNullParameter(call, "onValue");
        this.onAdValue = call;
    }
}
