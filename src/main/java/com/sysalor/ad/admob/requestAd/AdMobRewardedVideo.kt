/*
 * Loads AdMob rewarded ads for an AdBean and reports the outcome as AdResult values. Both load
 * overloads pick the test unit in debug builds or adBean.id otherwise, then create a
 * RewardedAdLoadCallback. That callback sends a SuccessAdResult with code 0 and the loaded
 * RewardedAd, or a FailAdResult with code 2 and the SDK message, before RewardedAd.load is called.
 * The suspend overload reports to the inherited loadCallBack property and calls RewardedAd.load
 * directly. The other overload reports to the passed callback and runs the load inside
 * runOnIdleUiThread. No click, close or global listener events are forwarded here.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context

import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobRewardedVideo : AdRequest() {
    companion object {
        private const val TEST_REWARDED_VIDEO_AD_ID = "ca-app-pub-3940256099942544/5224354917"
    }

    /**
     * Returns without waiting for the ad. The result reaches loadCallBack only if that property is
     * non-null when the SDK calls back.
     */
    override suspend fun load(context: Context, adBean: AdBean) {
        // Debug builds load Google's test ad unit instead of the configured one
        val adId =
            if (AdConfigure.instance.isDebug) TEST_REWARDED_VIDEO_AD_ID else adBean.id

        val rewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                printAdInfo(adBean, ad.responseInfo)
                loadCallBack?.callback(
                    AdResult.SuccessAdResult(
                        ad,
                        adBean,
                        0,
                        "AdMob激励广告加载成功"
                    )
                )
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                loadCallBack?.callback(
                    AdResult.FailAdResult(
                        adBean = adBean,
                        errorCode = 2,
                        errorMsg = adError.message
                    )
                )
            }
        }
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        RewardedAd.load(context, adId, adRequest, rewardedAdLoadCallback)
    }

    /**
     * A null callback still starts the load, but the outcome then goes nowhere.
     */
    override fun load(context: Context, adBean: AdBean, callback: AdLoadCallBack?) {
        val adId =
            if (AdConfigure.instance.isDebug) TEST_REWARDED_VIDEO_AD_ID else adBean.id

        val rewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                printAdInfo(adBean, ad.responseInfo)
                callback?.callback(
                    AdResult.SuccessAdResult(
                        ad,
                        adBean,
                        0,
                        "AdMob激励广告加载成功"
                    )
                )
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                callback?.callback(
                    AdResult.FailAdResult(
                        adBean = adBean,
                        errorCode = 2,
                        errorMsg = adError.message
                    )
                )
            }
        }
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        // Only RewardedAd.load is deferred into runOnIdleUiThread, and the callback object is
        // created beforehand.
        runOnIdleUiThread { RewardedAd.load(context, adId, adRequest, rewardedAdLoadCallback) }
    }
}
