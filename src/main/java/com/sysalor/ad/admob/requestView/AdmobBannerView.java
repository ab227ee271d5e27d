/*
 * Hands the AdView out of a successful ad result and, before returning it, attaches a paid-event
 * listener. handlePaidEvent forwards a paid event with the view's response info and the result's
 * placement to AdmobAdExpanKt.analAdValue.
 */
package com.sysalor.ad.admob.requestView;

import android.view.View;

import com.sysalor.ad.adbase.AdContentView;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.interfaces.IRequestView;
import com.sysalor.ad.admob.MultiCallbackAdapter;
import com.sysalor.ad.admob.requestAd.AdmobAdExpanKt;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdmobBannerView implements IRequestView {

    @Override
    @Nullable
    public final View getAdView(@NotNull final AdResult.SuccessAdResult adResult,
                                @NotNull AdContentView adContentView) {
        Intrinsics.checkNotNullParameter(adResult, "successResult");
        Intrinsics.checkNotNullParameter(adContentView, "nativeAdView");
        // Any ad object that is not an AdView gives null; adContentView is only null-checked and
        // is not used to build the view.
        Object adObject = adResult.getAdObject();
        AdView adView = null;
        if (adObject instanceof AdView) {
            adView = (AdView) adObject;
        }
        if (adView != null) {
            // The listener is set on each call, before the view is handed to the caller.
            adView.setOnPaidEventListener(
                    new MultiCallbackAdapter(adView, adResult, 2));
        }
        return adView;
    }

    /**
     * Response info is read from the view when the event fires, not when the view is returned;
     * adView is not null-checked, and a null placement throws.
     */
    public static void handlePaidEvent(AdView adView, AdResult.SuccessAdResult successResult, AdValue adValue) {
        Intrinsics.checkNotNullParameter(successResult, "$successResult");
        Intrinsics.checkNotNullParameter(adValue, "it");
        ResponseInfo responseInfo = adView.getResponseInfo();
        String placement = successResult.getAdBean().getPlacement();
        Intrinsics.checkNotNullExpressionValue(placement, "successResult.adBean.placement");
        AdmobAdExpanKt.analAdValue(adValue, responseInfo, placement);
    }
}
