/*
 * Loads AdMob native ads for an AdBean and turns the SDK's outcome into AdResult values. Each of
 * the three load overloads does the same steps. It picks the ad unit: the test id when
 * AdConfigure.instance.isDebug, otherwise adBean.id. It builds an AdLoader whose forNativeAd
 * handler reports a SuccessAdResult with code 0 and whose AdListener reports a FailAdResult with
 * code 2, then issues one AdRequest. The overloads differ in where results go: the suspend one
 * uses the inherited loadCallBack property and the three-argument one uses the passed callback.
 * The four-argument one also forwards load, click, close and failure events to the global listener
 * and then to the passed AdListener.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context

import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError

class AdMobNative : AdRequest() {

    companion object {
        private const val TEST_NATIVE_ID = "ca-app-pub-3940256099942544/2247696110"

        /** The loaded step of load(context, adBean), called by the shared listener classes. */
        @JvmStatic
        fun notifyLoadedToBack(adBean: AdBean, loadCallBack: AdLoadCallBack, ad: com.google.android.gms.ads.nativead.NativeAd) {
            AdmobAdExpanKt.printAdInfo(adBean, ad.responseInfo)
            // Result code 0 marks success here and in every load overload, while load failures use
            // code 2.
            loadCallBack.callback(AdResult.SuccessAdResult(ad, adBean, 0, "AdMob 原生广告加载成功"))
        }

        /** The loaded step of load(context, adBean, loadCallBack, callback). */
        @JvmStatic
        fun handleNativeAdLoaded(
            adBean: AdBean?,
            loadCallBack: AdLoadCallBack?,
            callback: AdListener?,
            ad: com.google.android.gms.ads.nativead.NativeAd
        ) {
            // With a null AdBean the loaded ad is dropped and nobody is told, not even the global
            // listener.
            val bean = adBean ?: return
            AdmobAdExpanKt.printAdInfo(bean, ad.responseInfo)
            // The order matches the four-argument load: the result callback first, then the
            // app-wide listener, then the per-request AdListener.
            loadCallBack?.callback(AdResult.SuccessAdResult(ad, bean, 0, "AdMob 原生广告加载成功"))
            AdConfigure.instance.onGlobalListener?.onAdLoaded()
            callback?.onAdLoaded()
        }
    }

    /**
     * Returns once loadAd has been issued and does not wait for the ad. The outcome reaches the
     * loadCallBack property later, and both handlers use ?. on it, so a property left null when
     * the SDK answers means the result is silently lost.
     */
    override suspend fun load(context: Context, adBean: AdBean) {
        // Debug builds load Google's test ad unit instead of the configured one
        val adId =
            if (AdConfigure.instance.isDebug) TEST_NATIVE_ID else adBean.id

        val reqAd = AdLoader.Builder(context, adId).forNativeAd { ad ->
            printAdInfo(adBean, ad.responseInfo)

            loadCallBack?.callback(
                AdResult.SuccessAdResult(
                    ad,
                    adBean,
                    0,
                    "AdMob 原生广告加载成功"
                )
            )
        }.withAdListener(object : com.google.android.gms.ads.AdListener() {
            // The SDK's own error message is passed through, and every kind of load failure gets
            // the same code 2.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                loadCallBack?.callback(
                    AdResult.FailAdResult(
                        adBean = adBean,
                        errorCode = 2,
                        errorMsg = adError.message
                    )
                )
            }
        }).build()
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        // Unlike the other two overloads, loadAd is called directly on the calling thread rather
        // than through runOnIdleUiThread.
        reqAd.loadAd(adRequest)
    }

    /**
     * Same flow as the suspend overload, but results go to the callback argument instead of the
     * loadCallBack property. With a null callback the ad still loads and no one is told.
     */
    override fun load(context: Context, adBean: AdBean, callback: AdLoadCallBack?) {
        val adId =
            if (AdConfigure.instance.isDebug) TEST_NATIVE_ID else adBean.id

        val reqAd = AdLoader.Builder(context, adId).forNativeAd { ad ->
            printAdInfo(adBean, ad.responseInfo)

            callback?.callback(
                AdResult.SuccessAdResult(
                    ad,
                    adBean,
                    0,
                    "AdMob 原生广告加载成功"
                )
            )
        }.withAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                callback?.callback(
                    AdResult.FailAdResult(
                        adBean = adBean,
                        errorCode = 2,
                        errorMsg = adError.message
                    )
                )
            }
        }).build()
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        // The loader and request are built on the calling thread, and only the loadAd call is
        // handed to runOnIdleUiThread.
        runOnIdleUiThread { reqAd.loadAd(adRequest) }
    }

    /**
     * Only this overload forwards events beyond the load result: click, close and load failure
     * reach both AdConfigure's global listener and the callback argument.
     */
    override fun load(
        context: Context,
        adBean: AdBean,
        loadCallBack: AdLoadCallBack?,
        callback: AdListener?
    ) {
        val adId =
            if (AdConfigure.instance.isDebug) TEST_NATIVE_ID else adBean.id

        val reqAd = AdLoader.Builder(context, adId)
            .forNativeAd { ad ->
                printAdInfo(adBean, ad.responseInfo)

                loadCallBack?.callback(
                    AdResult.SuccessAdResult(
                        ad,
                        adBean,
                        0,
                        "AdMob 原生广告加载成功"
                    )
                )

                // The app-wide listener is always notified before the per-request listener, for
                // every event in this overload.
                AdConfigure.instance.onGlobalListener?.onAdLoaded()
                callback?.onAdLoaded()
            }
            .withAdListener(object : com.google.android.gms.ads.AdListener() {

                override fun onAdClicked() {
                    super.onAdClicked()
                    AdConfigure.instance.onGlobalListener?.onAdClick()
                    callback?.onAdClick()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Both close listeners receive the AdBean, so they can tell which configured
                    // ad closed.
                    AdConfigure.instance.onGlobalListener?.onAdClose(adBean)
                    callback?.onAdClose(adBean)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loadCallBack?.callback(
                        AdResult.FailAdResult(
                            adBean = adBean,
                            errorCode = 2,
                            errorMsg = adError.message
                        )
                    )
                    // On failure the FailAdResult goes out before either listener hears
                    // onAdLoadedFail.
                    AdConfigure.instance.onGlobalListener?.onAdLoadedFail()
                    callback?.onAdLoadedFail()
                }
            })
            .build()
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        runOnIdleUiThread { reqAd.loadAd(adRequest) }
    }
}
