/*
 * Loads an AdMob portrait app open ad for an AdBean and reports it as an AdResult. Both variants
 * choose the debug test unit or adBean.id, build a default request and pass an anonymous AppOpenAd
 * callback to AppOpenAd.load. The callback-taking variant reports to back and starts the load
 * through runOnIdleUiThread. The suspend variant reports to the inherited loadCallBack and starts
 * the load directly.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobSplash : AdRequest() {

    override fun load(context: Context, adBean: AdBean, back: AdLoadCallBack?) {
        val adId: String = if (AdConfigure.instance.isDebug) ADMOB_APP_OPEN_TEST_ID else adBean.id
        val adLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                printAdInfo(adBean, ad.responseInfo)
                // Code 0 marks success, and the AppOpenAd is handed over as the result payload for
                // the caller to show.
                back?.callback(
                    AdResult.SuccessAdResult(
                        ad,
                        adBean,
                        0,
                        "Admob 开屏广告加载成功"
                    )
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                // Unlike the rewarded interstitial loader, the failure text here is the SDK's
                // error message, still under code 2.
                back?.callback(
                    AdResult.FailAdResult(
                        adBean,
                        2,
                        loadAdError.message
                    )
                )
            }
        }
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        runOnIdleUiThread {
            AppOpenAd.load(
                context, adId, adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, adLoadCallback
            )
        }
    }

    /**
     * Reports through the inherited loadCallBack rather than a parameter; when that property is
     * null, both outcomes are discarded.
     */
    override suspend fun load(context: Context, adBean: AdBean) {
        val adId: String = if (AdConfigure.instance.isDebug) ADMOB_APP_OPEN_TEST_ID else adBean.id
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                loadCallBack?.callback(
                    AdResult.FailAdResult(
                        adBean,
                        2,
                        p0.message
                    )
                )
            }

            override fun onAdLoaded(p0: AppOpenAd) {
                printAdInfo(adBean, p0.responseInfo)
                loadCallBack?.callback(
                    AdResult.SuccessAdResult(
                        p0,
                        adBean,
                        0,
                        "Admob 开屏广告加载成功"
                    )
                )
            }
        }
        val request = com.google.android.gms.ads.AdRequest.Builder().build()
        // Orientation is fixed to portrait, and the call only starts the request without waiting
        // for the result.
        AppOpenAd.load(
            context,
            adId,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback
        )
    }

    companion object {
        // Demo ad unit for app open ads.
        private const val ADMOB_APP_OPEN_TEST_ID = "ca-app-pub-3940256099942544/9257395921"
    }
}
