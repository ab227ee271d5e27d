/*
 * A singleton entry point for the ad code. It keeps an optional registered Activity as the default
 * context, answers placement queries through AdPlacement and the configured ad strategy, and
 * passes load, lifecycle, view and show requests to a new Api object on every call. Loading comes
 * in two forms: suspend functions that return a Flow, and functions that report through a
 * callback. Unless forceLoad is set, both forms first check AdManager's cache under the first
 * bean's placement. Overloads that take placement ids turn them into AdBeans through Api and then
 * call the bean-list overload.
 */
package com.sysalor.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.AdResult.SuccessAdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Keep
@SuppressLint("StaticFieldLeak")
object AdLoad {

    /**
     * Strong reference to the registered Activity. It stays set until unregister runs, and the
     * show methods and the context getter use it as their default.
     */
    var activity: Activity? = null
    /**
     * Only one Activity slot exists, so a second register call replaces the first Activity.
     */
    fun register(activity: Activity) {
        this.activity = activity
    }

    fun unregister() {
        activity = null
        // This only asks the runtime for a collection. The Activity can be collected once no other
        // reference holds it.
        System.gc()
    }

    /**
     * 返回注册的activity，如果没有注册activity 则返回application context
     */
    val context: Context
        get() = activity ?: AdConfigure.instance.context

    /**
     * A new Api is built each time, so this object keeps no Api between calls.
     */
    private fun api(): Api = Api()

    /**
     * Adds the ad spot to the exclusion list
     * @param adPlacement The id of the ad spot
     */
    fun addExcludePlacement(adPlacement: String) {
        AdPlacement.INSTANCE.addExcluded(adPlacement)
    }

    /**
     * Remove the ad slot from the exclusion list
     *
     * @param adPlacement The id of the ad spot
     */
    fun removeExcludePlacement(adPlacement: String) {
        AdPlacement.INSTANCE.removeExcluded(adPlacement)
    }

    /**
     * A null list falls through the elvis to true, which negates to false. The result is true only
     * for a non-null, non-empty bean list.
     */
    fun hasAdConfig(adPlacement: String): Boolean =
        !(AdPlacement.INSTANCE.getAdBeans(adPlacement)?.isEmpty() ?: true)

    fun isIgnored(adPlacementId: String): Boolean {
        return AdPlacement.INSTANCE.isIgnored(adPlacementId)
    }

    /**
     * With no adStrategy configured, this returns false instead of throwing. isConfigured below
     * behaves the same way.
     */
    fun isAvailable(adPlacementId: String): Boolean =
        AdConfigure.instance.adStrategy?.isAvailable(adPlacementId) ?: false

    fun isConfigured(adPlacementId: String): Boolean =
        AdConfigure.instance.adStrategy?.isConfigured(adPlacementId) ?: false

    suspend fun loadAd(
        context: Context? = this.context,
        adBeans: List<AdBean>,
        forceLoad: Boolean = false,
    ): Flow<AdResult>? {
        // Wrapping the context and reading it straight back gives the same object, so this branch
        // runs only when the caller passes a null context.
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            return api().emptyAdResult("context is null")
        }
        // The cache is checked only when forceLoad is false and the list is non-empty, and only
        // under the first bean's placement. For example, with beans [A, B] and a cached result for
        // A, the flow emits that one result and B is never requested.
        val adResultFlow = if (!forceLoad) {
            if (adBeans.isNotEmpty()) {
                val adPlacementId = adBeans[0].placement
                val adResult = AdManager.instance.getCache(adPlacementId)
                if (adResult != null) {
                    flowOf(adResult)
                } else {
                    api().loadAd(targetContext, adBeans)
                }
            } else {
                api().loadAd(targetContext, adBeans)
            }
        } else {
            api().loadAd(targetContext, adBeans)
        }
        // If Api returns no flow, the caller gets an empty-result flow instead of null.
        return adResultFlow ?: api().emptyAdResult("context is null")
    }

    suspend fun loadAd(
        context: Context? = this.context,
        adPlacementId: String,
        forceLoad: Boolean = false,
    ): Flow<AdResult>? {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            return api().emptyAdResult("context is null")
        }
        // A single id is wrapped in an array, so this path goes through the same id-to-bean lookup
        // and cache check as the array overload.
        return loadAd(targetContext, arrayOf(adPlacementId), forceLoad)
            ?: api().emptyAdResult("context is null")
    }

    suspend fun loadAd(
        context: Context? = this.context,
        adPlacementIds: Array<String>,
        forceLoad: Boolean = false,
    ): Flow<AdResult>? {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            return api().emptyAdResult("context is null")
        }
        // The resolved beans are copied into a list before the bean-list overload runs its cache
        // check.
        return loadAd(targetContext, api().getAdBeans(*adPlacementIds).toMutableList(), forceLoad)
            ?: api().emptyAdResult("context is null")
    }

    /**
     * Callback form of the bean-list load. Unlike the Flow form, an empty list with forceLoad
     * false does not reach Api: the callback gets an EmptyAdResult with the same code as a null
     * context. With forceLoad true, an empty list still goes to Api.
     */
    fun load(
        context: Context? = this.context,
        adBeans: List<AdBean>,
        forceLoad: Boolean = false,
        callback: ((AdResult) -> Unit)?,
    ) {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
            return
        }
        if (forceLoad) {
            api().load(targetContext, adBeans, callback)
        } else {
            if (adBeans.isNotEmpty()) {
                val adPlacementId = adBeans[0].placement
                val adResult = AdManager.instance.getCache(adPlacementId)
                if (adResult != null) {
                    callback?.invoke(adResult)
                } else {
                    api().load(targetContext, adBeans, callback)
                }
            } else {
                callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "AdBeans is null"))
            }
        }
    }

    /**
     * Same flow as the overload above, but the listener is handed to Api only on the load path. A
     * cached result reaches the callback alone and is never passed to the listener.
     */
    fun load(
        context: Context? = this.context,
        adBeans: List<AdBean>,
        forceLoad: Boolean = false,
        callback: ((AdResult) -> Unit)?,
        listener: AdListener?,
    ) {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
            return
        }
        if (forceLoad) {
            api().load(targetContext, adBeans, callback, listener)
        } else {
            if (adBeans.isNotEmpty()) {
                val adPlacementId = adBeans[0].placement
                val adResult = AdManager.instance.getCache(adPlacementId)
                if (adResult != null) {
                    callback?.invoke(adResult)
                } else {
                    api().load(targetContext, adBeans, callback, listener)
                }
            } else {
                callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "AdBeans is null"))
            }
        }
    }

    fun load(
        context: Context? = this.context,
        adPlacementId: String,
        forceLoad: Boolean = false,
        callback: ((AdResult) -> Unit)?,
    ) {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
            return
        }
        // Wraps the single id so the lookup, empty-list handling and cache check all happen in the
        // array overload.
        load(targetContext, arrayOf(adPlacementId), forceLoad, callback)
    }

    fun load(
        context: Context? = this.context,
        adPlacementId: String,
        forceLoad: Boolean = false,
        callback: ((AdResult) -> Unit)?,
        listener: AdListener?,
    ) {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
            return
        }
        load(targetContext, arrayOf(adPlacementId), forceLoad, callback, listener)
    }

    fun load(
        context: Context? = this.context,
        adPlacementIds: Array<String>,
        forceLoad: Boolean = false,
        callback: ((AdResult) -> Unit)?,
    ) {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
            return
        }
        // If none of the ids resolve to beans, the list is empty, and the bean-list overload
        // answers "AdBeans is null" unless forceLoad is set.
        load(targetContext,
            api().getAdBeans(*adPlacementIds).toMutableList(),
            forceLoad,
            callback)
    }

    /**
     * Listener variant of the id-array load. It takes the same path as the overload above.
     */
    fun load(
        context: Context? = this.context,
        adPlacementIds: Array<String>,
        forceLoad: Boolean = false,
        callback: ((AdResult) -> Unit)?,
        listener: AdListener?,
    ) {
        val targetContext = WeakReference(context).get()
        if (targetContext == null) {
            callback?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
            return
        }
        load(targetContext,
            api().getAdBeans(*adPlacementIds).toMutableList(),
            forceLoad,
            callback,
            listener)
    }

    /**
     * resume, pause and destroy pass the result straight to a new Api and add no checks of their
     * own.
     */
    fun resume(successResult: SuccessAdResult) {
        api().resume(successResult)
    }

    fun pause(successResult: SuccessAdResult) {
        api().pause(successResult)
    }

    fun destroy(successResult: SuccessAdResult) {
        api().destroy(successResult)
    }

    fun addAdView(group: ViewGroup?, view: View?) {
        // A null view leaves the group as it is, neither cleared nor made visible.
        if (view != null) {
            try {
                //remove from parent view
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                group?.removeAllViews()
                group?.visibility = View.VISIBLE
                // Existing children are removed first, so the group holds only this ad, at full
                // width and with its own height.
                group?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            } catch (e: Throwable) {
                // Any failure is printed and swallowed, and the caller is not told about it.
                e.printStackTrace()
            }
        }
    }

    fun removeAdView(group: ViewGroup?) {
        group?.removeAllViews()
        // GONE rather than INVISIBLE, so the empty group takes no layout space.
        group?.visibility = View.GONE
    }

    fun getAdView(successResult: SuccessAdResult, nativeAdView: AdContentView): View? =
        api().getAdView(successResult, nativeAdView)

    /**
     * Banner and native views come from the same getAdView call, so the distinction lies only in
     * the AdContentView passed in.
     */
    fun getBannerAdView(
        successResult: SuccessAdResult,
        nativeAdView: AdContentView,
    ): View? =
        getAdView(successResult, nativeAdView)

    fun getNativeAdView(
        successResult: SuccessAdResult,
        nativeAdView: AdContentView,
    ): View? =
        getAdView(successResult, nativeAdView)

    fun showInterstitialAd(
        activity: Activity? = this.activity,
        successRequestAdResult: SuccessAdResult,
        adListener: AdListener,
    ) {
        // With no activity passed and none registered, nothing is shown and the listener is never
        // called. The two show methods below work the same way.
        WeakReference(activity).get()?.let {
            api().showInterstitialAd(it, successRequestAdResult, adListener)
        }
    }

    fun showRewardedVideoAd(
        activity: Activity? = this.activity,
        successRequestAdResult: SuccessAdResult,
        adListener: AdListener,
    ) {
        WeakReference(activity).get()?.let {
            api().showRewardedVideo(it, successRequestAdResult, adListener)
        }
    }

    fun showRewardedInterstitialAd(
        activity: Activity? = this.activity,
        successRequestAdResult: SuccessAdResult,
        adListener: AdListener,
    ) {
        WeakReference(activity).get()?.let {
            api().showRewardedInterstitialAd(it, successRequestAdResult, adListener)
        }
    }

    /**
     * Splash is the only show method with no default activity, and it also takes the container the
     * ad goes into.
     */
    fun showSplashAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        successRequestAdResult: SuccessAdResult,
        adListener: AdListener,
    ) {
        WeakReference(activity).get()?.let {
            api().showSplash(it, viewGroup, successRequestAdResult, adListener)
        }
    }

    fun showFullScreenAd(
        activity: Activity? = this.activity,
        successResult: SuccessAdResult,
        adListener: AdListener,
    ) {
        // A null adType returns without notifying the listener.
        val adType = successResult.adBean.adType ?: return
        // The match is exact and case-sensitive, for example "rewardedvideo" against
        // "rewardedInterstitial". Any other string matches no branch and shows nothing. A splash
        // reached here gets a null container.
        when (adType) {
            "splash" -> showSplashAd(activity, null, successResult, adListener)
            "interstitial" -> showInterstitialAd(activity, successResult, adListener)
            "rewardedvideo" -> showRewardedVideoAd(activity, successResult, adListener)
            "rewardedInterstitial" -> showRewardedInterstitialAd(activity,
                successResult,
                adListener)
        }
    }
}
