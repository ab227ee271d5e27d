/*
 * Gives callers one entry point for loading and showing ads. Placement ids are expanded into
 * AdBean lists through AdPlacement, a loader is fetched from GpUtils, and each bean is passed to
 * it, with results coming back through callbacks or a cold Flow of AdResult. Every load path first
 * checks the global open flag in AdConfigure and then checks for an empty bean list; either
 * failure answers with an EmptyAdResult and never touches a loader. The SuccessAdResult produced
 * by a load is the handle for all later calls: pause, resume, destroy, the show methods and the
 * view getters look the loader up again and pass that result to it.
 */
package com.sysalor.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLog
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive

/**
 * Holds no state of its own; configuration, placements and the loader all come from AdConfigure,
 * AdPlacement and GpUtils at call time.
 */
class Api {

    private fun getAdManager(successResult: AdResult.SuccessAdResult) = getAdManager(successResult.adBean.advertiser)
    /**
     * Fetched again on every call and not cached; a null result means no loader, which the load
     * paths report as an EmptyAdResult and the other methods treat as a no-op.
     */
    private fun getAdManager(advertiser: String): AdLoader? = GpUtils.getAdLoader()

    /**
     * Spreads the ids into getAdBeans and delegates, so an array whose ids all map to nothing
     * reaches the empty-list branch of the callback overload.
     */
    fun load(
        context: Context,
        adPlacementIds: Array<String>,
        callback: ((AdResult) -> Unit)?
    ) = load(context, getAdBeans(*adPlacementIds), callback)

    /**
     * Concatenates beans in id order without removing duplicates or nulls; for example, ids ["a",
     * "b"] where "a" maps to two beans and "b" has none yields a list of two, and repeating "a"
     * yields four.
     */
    fun getAdBeans(vararg adPlacementIds: String): List<AdBean> {
        val adBeans = mutableListOf<AdBean>()
        for (adPlacementId in adPlacementIds) {
            AdPlacement.INSTANCE.getAdBeans(adPlacementId)?.let {
                adBeans.addAll(it)
            }
        }
        return adBeans
    }

    /**
     * 直接加载广告，内部对 adBeans 进行遍历加载
     */
    fun load(
        context: Context,
        adBeans: List<AdBean>,
        callback: ((AdResult) -> Unit)?
    ) {
        // Read on every call, so switching the flag takes effect for the next load without
        // rebuilding anything.
        if (!AdConfigure.instance.getOpenAd()) {
            "广告".adLog("广告已全局关闭 AdApiManager.instance.openAd is false")
            callback?.invoke(
                AdResult.EmptyAdResult(
                    AdBean(),
                    2,
                    "广告已全局关闭 AdApiManager.instance.openAd is false"
                )
            )
            return
        }
        // Must stay ahead of adBeans[0] below, which would otherwise throw on an empty list.
        if (adBeans.isEmpty()) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "adBeans 集合为空"))
            return
        }
        // A throwable from the lookup or from starting a load is only logged; the callback is not
        // invoked for it, so a caller waiting on the callback hears nothing.
        try {
            // The loader is looked up once, using the first bean's advertiser, and then serves
            // every bean in the list.
            val advertiser = adBeans[0].advertiser
            val adLoader = getAdManager(advertiser)
            if (adLoader == null) {
                callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "AdManager is null"))
                "广告".adLog("AdManager 为空，请检查 广告提供商:${adBeans[0].advertiser}")
            } else {
                // The callback can fire once per bean, in whatever order the loader delivers
                // results; beans after a throwing one are not started.
                for (adBean in adBeans) {
                    adLoader.load(context, adBean) { callback?.invoke(it) }
                }
            }
        } catch (t: Throwable) {
            "广告".adLog(t.message.toString())
        }
    }

    /**
     * 直接加载广告，内部对 adBeans 进行遍历加载
     */
    fun load(
        context: Context,
        adBeans: List<AdBean>,
        callback: ((AdResult) -> Unit)?,
        listener: AdListener?,
    ) {
        if (!AdConfigure.instance.getOpenAd()) {
            "广告".adLog("广告已全局关闭 AdApiManager.instance.openAd is false")
            callback?.invoke(
                AdResult.EmptyAdResult(
                    AdBean(),
                    2,
                    "广告已全局关闭 AdApiManager.instance.openAd is false"
                )
            )
            return
        }
        if (adBeans.isEmpty()) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "adBeans 集合为空"))
            return
        }
        try {
            val advertiser = adBeans[0].advertiser
            val adLoader = getAdManager(advertiser)
            if (adLoader == null) {
                callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "AdManager is null"))
                "广告".adLog("AdManager 为空，请检查 广告提供商:${adBeans[0].advertiser}")
            } else {
                for (adBean in adBeans) {
                    // A fresh AdListener wraps the caller's listener for each bean, so a null
                    // listener is allowed and its events are simply dropped.
                    adLoader.load(
                        context,
                        adBean,
                        { callback?.invoke(it) },
                        object : AdListener {
                            override fun onAdLoadedFail() {
                                listener?.onAdLoadedFail()
                            }

                            override fun onAdLoaded() {
                                listener?.onAdLoaded()
                            }

                            override fun onAdShow(adBean: AdBean) {
                                listener?.onAdShow(adBean)
                            }

                            override fun onAdClick() {
                                listener?.onAdClick()
                            }

                            override fun onAdDisLike() {
                                listener?.onAdDisLike()
                            }

                            override fun onAdClose(adBean: AdBean) {
                                listener?.onAdClose(adBean)
                            }

                            override fun onAdSkip() {
                                listener?.onAdSkip()
                            }

                            override fun onAdRewarded() {
                                listener?.onAdRewarded()
                            }

                            // Placement and value are forwarded unchanged.
                            override fun onValue(placement: String, d: Double) {
                                listener?.onValue(placement, d)
                            }

                            override fun onTimeOver() {
                                listener?.onTimeOver()
                            }
                        }
                    )
                }
            }
        } catch (t: Throwable) {
            "广告".adLog(t.message.toString())
        }
    }

    /**
     * 直接加载广告，内部对 adBeans 进行遍历加载
     * 注意，这里的 Flow 是冷流
     */
    suspend fun loadAd(
        context: Context,
        adPlacementIds: Array<String>
    ) = loadAd(context, getAdBeans(*adPlacementIds))

    /**
     * 直接加载广告，内部对 adBeans 进行遍历加载
     * 注意，这里的 Flow 是冷流
     */
    suspend fun loadAd(
        context: Context,
        adBeans: List<AdBean>
    ): Flow<AdResult> {
        // These checks run when loadAd is called, not when the returned Flow is collected, so a
        // flag change between the two is not seen.
        if (!AdConfigure.instance.getOpenAd()) {
            "广告".adLog("广告已全局关闭 AdApiManager.instance.openAd is false")
            return emptyAdResult("广告已全局关闭 AdApiManager.instance.openAd is false")
        }

        if (adBeans.isEmpty()) {
            return emptyAdResult("adBeans 集合为空")
        }
        val advertiser = adBeans[0].advertiser
        val adManager = getAdManager(advertiser)
        if (adManager == null) {
            "广告".adLog("AdManager 为空，请检查 广告提供商:${adBeans[0].advertiser}")
            return emptyAdResult("AdManager is null")
        }
        // The loader gets its own mutable copy of the list, so later changes to adBeans do not
        // reach it; the Flow is cold, and nothing loads until it is collected.
        return adManager.load(context, adBeans.toMutableList())
            .onStart {
                // Runs at the start of each collection, so updateLanguage is called again every
                // time the same Flow is collected.
                if (currentCoroutineContext().isActive) {
                    AdConfigure.instance.updateLanguage()
                }
            }
            .onCompletion {
                // Runs after normal completion, failure or cancellation; the isActive check skips
                // the update once the collector's coroutine is cancelled.
                if (currentCoroutineContext().isActive) {
                    AdConfigure.instance.updateLanguage()
                }
            }
            .catch {
                // Placed after onCompletion, so an upstream exception is swallowed after the
                // completion handler has run, and the Flow ends with no error and no further
                // items.
                if (currentCoroutineContext().isActive) {
                    AdConfigure.instance.updateLanguage()
                }
            }
    }

    /**
     * Emits exactly one EmptyAdResult to each collector, carrying a fresh AdBean, the same code 2
     * used by the callback paths, and the given message.
     */
    fun emptyAdResult(message: String): Flow<AdResult.EmptyAdResult> =
        flowOf(AdResult.EmptyAdResult(AdBean(), 2, message))

    fun pause(successResult: AdResult.SuccessAdResult) {
        // If no loader is found, this call and the resume and destroy calls below do nothing and
        // give no signal.
        getAdManager(successResult)?.pause(successResult)
    }

    fun resume(successResult: AdResult.SuccessAdResult) {
        getAdManager(successResult)?.resume(successResult)
    }

    fun destroy(successResult: AdResult.SuccessAdResult) {
        getAdManager(successResult)?.destroy(successResult)
    }

    // --------------------Show-----------------------

    fun showInterstitialAd(
        activity: Activity,
        successResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // Like the other show methods, this forwards the activity, result and listener unchanged;
        // with no loader, the listener receives no events.
        getAdManager(successResult)?.showInterstitialAd(activity, successResult, adListener)
    }

    fun showRewardedInterstitialAd(
        activity: Activity,
        successResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        getAdManager(successResult)?.showRewardedInterstitialAd(activity, successResult, adListener)
    }

    fun showRewardedVideo(
        activity: Activity,
        successResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        getAdManager(successResult)?.showRewardedVideo(activity, successResult, adListener)
    }

    fun showSplash(
        activity: Activity,
        viewGroup: ViewGroup?,
        successResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // The container may be null; the call passes it to the loader without checking it.
        getAdManager(successResult)?.showSplash(activity, viewGroup, successResult, adListener)
    }

    /**
     * This getter and the two below make the same getAdView call and return null when no loader is
     * found.
     */
    fun getBannerAdView(
        successResult: AdResult.SuccessAdResult,
        nativeAdView: AdContentView
    ): View? = getAdManager(successResult)?.getAdView(successResult, nativeAdView)

    fun getNativeAdView(
        successResult: AdResult.SuccessAdResult,
        nativeAdView: AdContentView
    ): View? = getAdManager(successResult)?.getAdView(successResult, nativeAdView)

    fun getAdView(
        successResult: AdResult.SuccessAdResult,
        nativeAdView: AdContentView
    ): View? = getAdManager(successResult)?.getAdView(successResult, nativeAdView)
}
