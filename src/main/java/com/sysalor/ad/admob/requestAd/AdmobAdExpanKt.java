/*
 * Holds AdMob helpers that are called as static functions. One sizes an adaptive banner from the
 * screen width in dp. One turns a paid-event value from micros into currency units, logs it to
 * Firebase Analytics under three event names and passes it to the global listener from
 * AdConfigure. The others map error codes to text and log a loaded ad's details. All logging goes
 * through AdLogKt, so it appears only when logging is enabled.
 */
package com.sysalor.ad.admob.requestAd;

import android.content.Context;
import android.os.Bundle;

import com.sysalor.ad.AdConfigure;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.NormalAdListener;
import com.sysalor.ad.util.AdLogKt;
import com.sysalor.ad.util.DensityUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdmobAdExpanKt {

    @NotNull
    public static final AdSize getAdSize(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DensityUtil util = DensityUtil.INSTANCE;
        // The width in dp is the pixel width divided by density, truncated to int: for example
        // 1080 px at density 2.75 gives 392.7, which becomes 392.
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context, (int) (util.getScreenWidth(context) / util.getDensity(context)));
        // Throws if the SDK returns null, so callers always get a usable AdSize.
        Intrinsics.checkNotNullExpressionValue(
                currentOrientationAnchoredAdaptiveBannerAdSize,
                "getCurrentOrientationAnc…rAdSize(context, adWidth)");
        return currentOrientationAnchoredAdaptiveBannerAdSize;
    }

    public static final void analAdValue(@NotNull AdValue adValue, @Nullable ResponseInfo responseInfo,
                                         @NotNull String adPlacementId) {
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        Intrinsics.checkNotNullParameter(adPlacementId, "adPlacementId");
        try {
            AdLogKt.adLog("广告价值统计", adPlacementId);
            // The long micros value is widened to double so the division is not integer division:
            // 1,500,000 micros / 1,000,000 gives 1.5.
            double valueMicros = adValue.getValueMicros();
            double divisor = 1000000;
            double value = valueMicros / divisor;
            Bundle bundle = new Bundle();
            bundle.putDouble("value", value);
            // The currency label is the currency code reported with the ad value.
            bundle.putString("currency", adValue.getCurrencyCode());
            // The precision type is an int, stored as its decimal text.
            bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
            // When there is no response info, adNetwork is put as null rather than left out.
            bundle.putString("adNetwork", responseInfo != null ? responseInfo.getMediationAdapterClassName() : null);
            AdLogKt.adLog("广告价值统计", bundle.toString());

            // The same bundle is sent under all three event names, and each call gets the
            // analytics instance through AdConfigure's context.
            FirebaseAnalytics.getInstance(AdConfigure.Companion.getInstance().getContext())
                    .logEvent("Ad_Impression_Revenue", bundle);
            FirebaseAnalytics.getInstance(AdConfigure.Companion.getInstance().getContext())
                    .logEvent("a_用户综合价值", bundle);
            FirebaseAnalytics.getInstance(AdConfigure.Companion.getInstance().getContext())
                    .logEvent("remote_用户综合价值", bundle);

            // The listener gets the converted currency value, not the micros.
            NormalAdListener onGlobalListener = AdConfigure.Companion.getInstance().getOnGlobalListener();
            if (onGlobalListener != null) {
                onGlobalListener.onValue(adPlacementId, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public static final String getFailedCodeInfo(int adErrorCode) {
        // Codes 0 through 3 each map to a fixed message; any other code, for example 9, gives the
        // generic text with the code appended.
        return adErrorCode != 0 ? adErrorCode != 1 ? adErrorCode != 2 ? adErrorCode != 3 ? "其他错误 code: " + adErrorCode
                : "admob 没有填充广告 code:3" : "admob 由于网络连接，广告请求未成功。code:2"
                : "admob 广告请求无效; 例如，广告单元ID不正确。。code:1"
                : "admob 内部发生了一些事情; 例如，从广告服务器收到无效响应 code:0";
    }

    /**
     * Prints a block between separator lines; if responseInfo is null, the mediation line shows
     * "null".
     */
    public static final void printAdInfo(@NotNull AdBean adBean, @Nullable ResponseInfo responseInfo) {
        Intrinsics.checkNotNullParameter(adBean, "adBean");
        AdLogKt.adLog("广告", "-------------------------------------------------------------------");
        AdLogKt.adLog("广告", "广告加载成功");
        AdLogKt.adLog("广告", "广告商:" + adBean.getAdvertiser());
        AdLogKt.adLog("广告", "广告位:" + adBean.getPlacement());
        AdLogKt.adLog("广告", "广告ID:" + adBean.getId());
        AdLogKt.adLog("广告", "广告类型:" + adBean.getAdType());
        AdLogKt.adLog("广告", "广告中介提供商:" + (responseInfo != null ? responseInfo.getMediationAdapterClassName() : null));
        AdLogKt.adLog("广告", "-------------------------------------------------------------------");
    }
}
