/*
 * Loads an AdMob interstitial with InterstitialAd.load and turns the load callback into an
 * AdResult. Success gives code 0 with the loaded ad; failure gives code 2 with the error message.
 * The suspend overload reports through the inherited loadCallBack and loads at once. The other
 * reports to the given callback and defers only the load call to runOnIdleUiThread.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdMobInterstitial : AdRequest() {
    companion object {
        private const val TEST_INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712"
    }

    override suspend fun load(context: Context, adBean: AdBean) {
        // When debug is on, the fixed constant replaces adBean.id.
        val admobId = if (AdConfigure.instance.isDebug) {
            TEST_INTERSTITIAL_AD_ID
        } else {
            adBean.id
        }
        val listener = object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                loadCallBack?.callback(
                    AdResult.FailAdResult(adBean, 2, p0.message)
                )
            }

            override fun onAdLoaded(p0: InterstitialAd) {
                printAdInfo(adBean, p0.responseInfo)
                loadCallBack?.callback(
                    AdResult.SuccessAdResult(p0, adBean, code = 0, obj = "AdMob 插屏广告加载成功")
                )
            }
        }
        // Does not wait for the result; the listener may fire after this function has returned.
        InterstitialAd.load(context, admobId, com.google.android.gms.ads.AdRequest.Builder().build(), listener)
    }

    override fun load(context: Context, adBean: AdBean, back: AdLoadCallBack?) {
        val admobId = if (AdConfigure.instance.isDebug) {
            TEST_INTERSTITIAL_AD_ID
        } else {
            adBean.id
        }
        // The callback is created on the calling thread, and nothing is reported if back is null.
        val callback = object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                back?.callback(
                    AdResult.FailAdResult(adBean, 2, p0.message)
                )
            }

            override fun onAdLoaded(p0: InterstitialAd) {
                printAdInfo(adBean, p0.responseInfo)
                back?.callback(
                    AdResult.SuccessAdResult(p0, adBean, code = 0, obj = "AdMob 插屏广告加载成功")
                )
            }
        }
        // Only the request itself is queued for the idle UI thread.
        runOnIdleUiThread {
            InterstitialAd.load(context, admobId, com.google.android.gms.ads.AdRequest.Builder().build(), callback)
        }
    }

}
