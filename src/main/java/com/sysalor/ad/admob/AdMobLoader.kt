/*
 * Adapts the Google Mobile Ads SDK to the app's AdLoader interface: it turns an AdBean's adType
 * string into the matching AdRequest, loads it, and later shows, pauses, resumes or destroys the
 * SDK object carried in an AdResult.SuccessAdResult. Loading comes in a Flow form that tries beans
 * one by one and stops at the first success, and in two callback forms. Every full-screen show
 * method attaches its FullScreenContentCallback and paid-event listener before calling show. Each
 * event goes first to the caller's AdListener, then to the global NormalAdListener read from
 * AdConfigure. destroy detaches those listeners again, so a finished ad object no longer holds
 * them.
 */
package com.sysalor.ad.admob

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.ad.requestAd.EmptyAd
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBackImpl
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import com.sysalor.ad.admob.requestAd.AdMobBanner
import com.sysalor.ad.admob.requestAd.AdMobInterstitial
import com.sysalor.ad.admob.requestAd.AdMobNative
import com.sysalor.ad.admob.requestAd.AdMobRewardedVideo
import com.sysalor.ad.admob.requestAd.AdmobAdListener
import com.sysalor.ad.admob.requestAd.AdmobRewardedInterstitial
import com.sysalor.ad.admob.requestAd.AdmobSplash
import com.sysalor.ad.admob.requestAd.analAdValue
import com.sysalor.ad.admob.requestView.AdmobBannerView
import com.sysalor.ad.admob.requestView.AdmobNativeView
import com.sysalor.ad.exception.AdLoadFailException
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLogE
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Holds no state of its own besides the global listener lookup, so one instance can serve many
 * ads; each call works only on the AdResult and listener it is given.
 */
class AdMobLoader : AdLoader {

    /**
     * The paid-event and reward steps of the show methods above, called by the shared listener
     * classes (AdmobEventHandler, MultiCallbackAdapter, MultiEventAdapter).
     */
    companion object {
        /**
         * Passes an app open ad's paid-event value, with its response info and the bean's
         * placement, to analAdValue; the three functions below do the same for the other
         * full-screen types.
         */
        @JvmStatic
        fun analSplashValue(ad: AppOpenAd, result: AdResult.SuccessAdResult, adValue: com.google.android.gms.ads.AdValue) =
            adValue.analAdValue(ad.responseInfo, result.adBean.placement)

        @JvmStatic
        fun analInterstitialValue(ad: InterstitialAd, result: AdResult.SuccessAdResult, adValue: com.google.android.gms.ads.AdValue) =
            adValue.analAdValue(ad.responseInfo, result.adBean.placement)

        @JvmStatic
        fun analRewardedVideoValue(ad: RewardedAd, result: AdResult.SuccessAdResult, adValue: com.google.android.gms.ads.AdValue) =
            adValue.analAdValue(ad.responseInfo, result.adBean.placement)

        @JvmStatic
        fun analRewardedInterstitialValue(ad: RewardedInterstitialAd, result: AdResult.SuccessAdResult, adValue: com.google.android.gms.ads.AdValue) =
            adValue.analAdValue(ad.responseInfo, result.adBean.placement)

        /**
         * Reports an earned reward to the per-ad listener first, then to the global one, which is
         * read through the loader at call time and skipped when null.
         */
        @JvmStatic
        fun dispatchRewardedVideo(adListener: AdListener, loader: AdMobLoader, rewardItem: RewardItem) {
            adListener.onAdRewarded()
            loader.globalListener?.onAdRewarded()
        }

        /**
         * Rewarded interstitials take exactly the same reward path as rewarded video.
         */
        @JvmStatic
        fun dispatchRewardedInterstitial(adListener: AdListener, loader: AdMobLoader, rewardItem: RewardItem) =
            dispatchRewardedVideo(adListener, loader, rewardItem)
    }
    /**
     * Read from AdConfigure on every access rather than cached, so a global listener set or
     * cleared after this loader was created is used by the next event; null means no global
     * notifications.
     */
    private val globalListener: NormalAdListener?
        get() = AdConfigure.instance.onGlobalListener

    /**
     * Builds the view for already-loaded banner and native results; any other adType returns null
     * and fires no show event.
     */
    override fun getAdView(
        adResult: AdResult.SuccessAdResult,
        adView: AdContentView
    ): View? {

        // adType is matched as an exact, case-sensitive string.
        when (adResult.adBean.adType) {
            "banner" -> {
                // The show event is sent to the global listener and then to the view's own
                // listener before the view is built, so both are notified even if building the
                // view then throws.
                globalListener?.onAdShow(adResult.adBean)
                adView.adListener?.onAdShow(adResult.adBean)

                return AdmobBannerView().getAdView(adResult, adView)
            }
            "native" -> {
                globalListener?.onAdShow(adResult.adBean)
                adView.adListener?.onAdShow(adResult.adBean)
                return AdmobNativeView().getAdView(adResult, adView)
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Shows a loaded app open ad over activity; calling it twice on one result replaces the
     * callbacks set the first time.
     */
    override fun showSplash(
        activity: Activity,
        container: ViewGroup?,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // The as? cast yields null when adObject is not an AppOpenAd, for example a banner result
        // passed here; then every later step is skipped and no listener is called.
        val appOpenAd = successRequestAdResult.adObject as? AppOpenAd
        // The callback is set before show so this display's showed, clicked, dismissed and failed
        // events are all caught.
        appOpenAd?.fullScreenContentCallback = (object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick()
                globalListener?.onAdClick()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(successRequestAdResult.adBean)
                globalListener?.onAdClose(successRequestAdResult.adBean)
            }

            // A show failure is reported through onAdLoadedFail; the AdError itself is not passed
            // on to either listener.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                adListener.onAdLoadedFail()
                globalListener?.onAdLoadedFail()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(successRequestAdResult.adBean)
                globalListener?.onAdShow(successRequestAdResult.adBean)
            }
        })
        // Paid events report revenue through analAdValue with this ad's response info and the
        // bean's placement.
        appOpenAd?.setOnPaidEventListener { adValue ->
            adValue.analAdValue(appOpenAd.responseInfo, successRequestAdResult.adBean.placement)
        }
        // Shown last, once both listeners are in place.
        appOpenAd?.show(activity)
    }

    override fun showInterstitialAd(
        activity: Activity,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // Same steps as showSplash for interstitials: cast, attach callback, attach paid listener,
        // then show.
        val interstitialAd = successRequestAdResult.adObject as? InterstitialAd
        interstitialAd?.fullScreenContentCallback = (object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick()
                globalListener?.onAdClick()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(successRequestAdResult.adBean)
                globalListener?.onAdClose(successRequestAdResult.adBean)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                adListener.onAdLoadedFail()
                globalListener?.onAdLoadedFail()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(successRequestAdResult.adBean)
                globalListener?.onAdShow(successRequestAdResult.adBean)
            }
        })
        interstitialAd?.setOnPaidEventListener { adValue ->
            adValue.analAdValue(interstitialAd.responseInfo, successRequestAdResult.adBean.placement)
        }
        interstitialAd?.show(activity)
    }

    override fun showRewardedVideo(
        activity: Activity,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // Same as showInterstitialAd, plus a reward listener handed to show.
        val rewardedAd = successRequestAdResult.adObject as? RewardedAd
        rewardedAd?.fullScreenContentCallback = (object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick()
                globalListener?.onAdClick()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(successRequestAdResult.adBean)
                globalListener?.onAdClose(successRequestAdResult.adBean)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                adListener.onAdLoadedFail()
                globalListener?.onAdLoadedFail()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(successRequestAdResult.adBean)
                globalListener?.onAdShow(successRequestAdResult.adBean)
            }
        })
        rewardedAd?.setOnPaidEventListener { adValue ->
            adValue.analAdValue(rewardedAd.responseInfo, successRequestAdResult.adBean.placement)
        }
        // The reward listener is separate from the full-screen callback, so onAdRewarded and
        // onAdClose arrive as distinct events.
        rewardedAd?.show(activity, object : OnUserEarnedRewardListener {
            override fun onUserEarnedReward(rewardItem: RewardItem) {
                adListener.onAdRewarded()
                globalListener?.onAdRewarded()
            }
        })
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        successRequestAdResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // Mirrors showRewardedVideo for RewardedInterstitialAd; a result holding any other type is
        // ignored.
        val rewardedInterstitialAd = successRequestAdResult.adObject as? RewardedInterstitialAd
        rewardedInterstitialAd?.fullScreenContentCallback = (object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick()
                globalListener?.onAdClick()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(successRequestAdResult.adBean)
                globalListener?.onAdClose(successRequestAdResult.adBean)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                adListener.onAdLoadedFail()
                globalListener?.onAdLoadedFail()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(successRequestAdResult.adBean)
                globalListener?.onAdShow(successRequestAdResult.adBean)
            }
        })

        rewardedInterstitialAd?.setOnPaidEventListener { adValue ->
            adValue.analAdValue(rewardedInterstitialAd.responseInfo, successRequestAdResult.adBean.placement)
        }
        rewardedInterstitialAd?.show(activity, object : OnUserEarnedRewardListener {
            override fun onUserEarnedReward(rewardItem: RewardItem) {
                adListener.onAdRewarded()
                globalListener?.onAdRewarded()
            }
        })
    }

    /**
     * Tries the beans in list order and emits at most one result, the first SuccessAdResult. A
     * non-success result or a thrown exception moves on to the next bean; an empty list or all
     * failures complete the flow without emitting. Example: for beans A and B where A throws
     * AdLoadFailException and B succeeds, A's failure is logged and B's result is emitted once.
     */
    override suspend fun load(context: Context, adBeans: List<AdBean>): Flow<AdResult> {
        // The flow is cold: nothing is requested until it is collected, and each collection runs
        // the whole sequence again.
        return flow {
            // 依次请求，拿到第一个成功结果后结束
            for (adBean in adBeans) {
                try {
                    // Any adType string not listed, including a differently cased one, gets
                    // EmptyAd rather than an exception.
                    val adRequest: AdRequest = when (adBean.adType) {
                        "banner" -> AdMobBanner()
                        "splash" -> AdmobSplash()
                        "native" -> AdMobNative()
                        "interstitial" -> AdMobInterstitial()
                        "rewardedvideo" -> AdMobRewardedVideo()
                        "rewardedInterstitial" -> AdmobRewardedInterstitial()
                        else -> EmptyAd()
                    }
                    // Each request finishes before the loop moves on, so beans are requested one
                    // after another, never in parallel.
                    val adResult = loadByStrategy(adRequest, context, adBean)
                    if (adResult is AdResult.SuccessAdResult) {
                        // The success is only emitted while the collecting coroutine is still
                        // active; either way the loop then stops, so a success arriving after
                        // cancellation is dropped and no further beans are loaded.
                        if (currentCoroutineContext().isActive) {
                            adLogE("广告", "当前flow 为活跃状态")
                            emit(adResult)
                        }
                        break
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown. Any other exception is logged and moves on to the
                    // next bean.
                    if (e is CancellationException) throw e
                    // AdLoadFailException gets a fixed log line; any other exception is logged
                    // with its text.
                    if (e is AdLoadFailException) {
                        adLogE("广告", "广告加载失败，跳过本次广告请求")
                    } else {
                        adLogE("广告", "广告加载异常: $e")
                    }
                }
            }
        }
    }

    /**
     * Single-bean callback form: picks the request the same way as the Flow form and hands the
     * possibly null callback to loadByStrategy wrapped in AdLoadCallBackImpl.
     */
    override fun load(context: Context, adBean: AdBean, callback: ((AdResult) -> Unit)?) {
        try {
            val adRequest: AdRequest = when (adBean.adType) {
                "banner" -> AdMobBanner()
                "splash" -> AdmobSplash()
                "native" -> AdMobNative()
                "interstitial" -> AdMobInterstitial()
                "rewardedvideo" -> AdMobRewardedVideo()
                "rewardedInterstitial" -> AdmobRewardedInterstitial()
                else -> EmptyAd()
            }
            loadByStrategy(adRequest, context, adBean, AdLoadCallBackImpl(callback))
        } catch (e: Exception) {
            // Every exception is caught here, so none reaches the caller; only AdLoadFailException
            // is logged, and this catch does not invoke the callback.
            if (e is AdLoadFailException) {
                adLogE("广告", "广告加载失败，跳过本次广告请求")
            }
        }
    }

    /**
     * Same as the callback form above, but also passes the AdListener through to loadByStrategy.
     */
    override fun load(
        context: Context,
        adBean: AdBean,
        callback: ((AdResult) -> Unit)?,
        listener: AdListener?
    ) {
        try {
            val adRequest: AdRequest = when (adBean.adType) {
                "banner" -> AdMobBanner()
                "splash" -> AdmobSplash()
                "native" -> AdMobNative()
                "interstitial" -> AdMobInterstitial()
                "rewardedvideo" -> AdMobRewardedVideo()
                "rewardedInterstitial" -> AdmobRewardedInterstitial()
                else -> EmptyAd()
            }
            loadByStrategy(adRequest, context, adBean, AdLoadCallBackImpl(callback), listener)
        } catch (e: Exception) {
            if (e is AdLoadFailException) {
                adLogE("广告", "广告加载失败，跳过本次广告请求")
            }
        }
    }

    /**
     * Only banners (AdView) are actually paused; the other types only log, and an unrecognised
     * adObject does nothing.
     */
    override fun pause(adResult: AdResult.SuccessAdResult) {
        when (adResult.adObject) {
            is AdView -> {
                adLog("广告", "暂停 横幅广告")
                (adResult.adObject as? AdView)?.pause()
            }
            is NativeAd -> {
                adLog("广告", "暂停 原生广告")
            }
            is InterstitialAd -> {
                adLog("广告", "暂停 插屏广告")
            }
            is AppOpenAd -> {
                adLog("广告", "暂停 开屏广告监听")
            }
            is RewardedAd -> {
                adLog("广告", "暂停 激励视频广告监听")
            }
            is RewardedInterstitialAd -> {
                adLog("广告", "暂停 激励插屏广告监听")
            }
        }
    }

    /**
     * Only banners (AdView) are actually resumed; the other types only log, and an unrecognised
     * adObject does nothing.
     */
    override fun resume(adResult: AdResult.SuccessAdResult) {
        when (adResult.adObject) {
            is AdView -> {
                adLog("广告", "可见可交互 横幅广告")
                (adResult.adObject as? AdView)?.resume()
            }
            is NativeAd -> {
                adLog("广告", "可见可交互 原生广告")
            }
            is InterstitialAd -> {
                adLog("广告", "可见可交互 插屏广告")
            }
            is AppOpenAd -> {
                adLog("广告", "可见可交互 开屏广告监听")
            }
            is RewardedAd -> {
                adLog("广告", "可见可交互 激励视频广告监听")
            }
            is RewardedInterstitialAd -> {
                adLog("广告", "可见可交互 激励插屏广告监听")
            }
        }
    }

    /**
     * Banner and native ads report onAdClose to the global listener here and are then destroyed.
     * The full-screen types only have their callback and paid listener cleared; their close is
     * reported by onAdDismissedFullScreenContent in the show methods instead.
     */
    override fun destroy(adResult: AdResult.SuccessAdResult) {
        when (adResult.adObject) {
            is AdView -> {
                adLog("广告", "销毁AdMob 横幅广告")
                // Close goes only to the global listener, before the view is torn down.
                globalListener?.onAdClose(adResult.adBean)
                (adResult.adObject as? AdView)?.apply {
                    // Children, listeners and video callbacks are detached and the video is
                    // stopped before destroy, so the view no longer references the old listeners
                    // when it is released.
                    this.removeAllViews()
                    // A new AdmobAdListener replaces whatever listener was attached, dropping the
                    // reference to it.
                    this.adListener = (AdmobAdListener())
                    this.setOnPaidEventListener(null)
                    this.setOnClickListener(null)
                    this.videoController.setVideoLifecycleCallbacks(null)
                    this.videoController.stop()
                    this.destroy()
                }
            }
            is NativeAd -> {
                adLog("广告", "销毁 原生广告")
                globalListener?.onAdClose(adResult.adBean)
                (adResult.adObject as? NativeAd)?.apply {
                    // An empty mute listener replaces the current one, dropping its reference
                    // before destroy.
                    this.setMuteThisAdListener { }
                    this.setOnPaidEventListener(null)
                    this.destroy()
                }
            }
            is InterstitialAd -> {
                adLog("广告", "销毁 插屏广告")
                (adResult.adObject as? InterstitialAd)?.apply {
                    // Clearing the callback and paid listener lets the ad object drop the
                    // listeners and AdResult captured in the show methods.
                    this.fullScreenContentCallback = null
                    this.onPaidEventListener = null
                }
            }
            is AppOpenAd -> {
                adLog("广告", "销毁 开屏广告监听")
                (adResult.adObject as? AppOpenAd)?.apply {
                    this.fullScreenContentCallback = null
                    this.onPaidEventListener = null
                }
            }
            is RewardedAd -> {
                adLog("广告", "销毁 激励视频广告监听")
                (adResult.adObject as? RewardedAd)?.apply {
                    this.fullScreenContentCallback = null
                    this.onPaidEventListener = null
                }
            }
            is RewardedInterstitialAd -> {
                adLog("广告", "销毁 激励插屏广告监听")
                (adResult.adObject as? RewardedInterstitialAd)?.apply {
                    this.fullScreenContentCallback = null
                    this.onPaidEventListener = null
                }
            }
        }
    }
}
