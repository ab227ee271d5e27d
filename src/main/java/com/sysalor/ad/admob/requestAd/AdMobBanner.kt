/*
 * Loads an AdMob banner into a new AdView and reports the outcome as an AdResult. Both load
 * overloads choose the ad unit id, size the view with getAdSize and attach a listener before
 * calling loadAd. The suspend overload reports to the inherited loadCallBack; the other reports to
 * the given callback and does all its work inside runOnIdleUiThread.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdMobBanner : AdRequest() {
    companion object {
        private const val TEST_BANNER_ID = "ca-app-pub-3940256099942544/6300978111"
    }


    /**
     * Returns as soon as loadAd is issued. The result arrives later through the listener, not as
     * this function's return.
     */
    override suspend fun load(context: Context, adBean: AdBean) {
        // When debug is on, the fixed constant replaces adBean.id, so every request uses that one
        // unit.
        val admobId = if (AdConfigure.instance.isDebug) {
            TEST_BANNER_ID
        } else {
            adBean.id
        }
        val adView = AdView(context)
        adView.adUnitId = admobId
        adView.setAdSize(getAdSize(context))
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                // A failure is reported with code 2 and the LoadAdError message; nothing is
                // reported while loadCallBack is null.
                loadCallBack?.callback(
                    AdResult.FailAdResult(adBean, 2, p0.message)
                )
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                printAdInfo(adBean, adView.responseInfo)
                // The success result carries the AdView itself, with code 0, so the receiver can
                // place the loaded banner.
                loadCallBack?.callback(
                    AdResult.SuccessAdResult(adView, adBean, code = 0, obj = "AdMob横幅广告加载成功")
                )
            }
        }
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun load(context: Context, adBean: AdBean, back: AdLoadCallBack?) {
        // The view is built and loaded inside runOnIdleUiThread, so this method can return before
        // the request starts.
        runOnIdleUiThread {
            val admobId = if (AdConfigure.instance.isDebug) {
                TEST_BANNER_ID
            } else {
                adBean.id
            }
            val adView = AdView(context)
            adView.adUnitId = admobId
            val adSize: AdSize = getAdSize(context)
            adView.setAdSize(adSize)
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    back?.callback(
                        AdResult.FailAdResult(adBean, 2, p0.message)
                    )
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    printAdInfo(adBean, adView.responseInfo)
                    back?.callback(
                        AdResult.SuccessAdResult(adView, adBean, code = 0, obj = "AdMob横幅广告加载成功")
                    )
                }
            }
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }

    }

}
