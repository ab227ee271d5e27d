/*
 * Loads an AdMob rewarded interstitial ad for an AdBean and reports the outcome as an AdResult.
 * Both load variants pick the unit id the same way, build a fresh default request and pass an
 * anonymous callback to RewardedInterstitialAd.load. The first variant reports to the callback
 * passed in and starts the load through runOnIdleUiThread. The suspend variant reports to the
 * inherited loadCallBack and calls load directly.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class AdmobRewardedInterstitial : AdRequest() {

    companion object {
        /**
         * Used in place of adBean.id whenever AdConfigure reports debug mode, so debug builds
         * never request the configured unit.
         */
        private const val TEST_REWARDED_INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/5354046379"
    }

    override fun load(context: Context, adBean: AdBean, back: AdLoadCallBack?) {
        val adId: String = if (AdConfigure.instance.isDebug) TEST_REWARDED_INTERSTITIAL_AD_ID else adBean.id
        val adLoadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                printAdInfo(adBean, ad.responseInfo)
                // Success carries the loaded ad itself with code 0; back is nullable, so when no
                // callback is given the ad is dropped after logging.
                back?.callback(
                    AdResult.SuccessAdResult(
                        ad,
                        adBean,
                        0,
                        "AdMob激励插屏加载成功"
                    )
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Failures use code 2 and turn the numeric AdMob error code into text through
                // getFailedCodeInfo instead of using the error's message.
                back?.callback(
                    AdResult.FailAdResult(
                        adBean,
                        2,
                        loadAdError.code.getFailedCodeInfo()
                    )
                )
            }
        }
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        runOnIdleUiThread {
            RewardedInterstitialAd.load(
                context,
                adId,
                adRequest,
                adLoadCallback
            )
        }
    }

    override suspend fun load(context: Context, adBean: AdBean) {
        val adId: String = if (AdConfigure.instance.isDebug) TEST_REWARDED_INTERSTITIAL_AD_ID else adBean.id
        val adLoadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                printAdInfo(adBean, ad.responseInfo)
                // This variant has no callback parameter and reports through the inherited
                // loadCallBack, so the result is lost if that property is null when the SDK
                // answers.
                loadCallBack?.callback(
                    AdResult.SuccessAdResult(
                        ad,
                        adBean,
                        0,
                        "AdMob激励插屏加载成功"
                    )
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loadCallBack?.callback(
                    AdResult.FailAdResult(
                        adBean,
                        2,
                        loadAdError.code.getFailedCodeInfo()
                    )
                )
            }
        }
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        // Returns as soon as the request is started, not when the ad arrives; results come later
        // through adLoadCallback.
        RewardedInterstitialAd.load(
            context,
            adId,
            adRequest,
            adLoadCallback
        )
    }
}
