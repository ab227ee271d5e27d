/*
 * Casts the untyped owner and payload for each callback and forwards them to static handlers. kind
 * picks between two targets for the critical section and for paid events. The product details
 * handler keeps state: a shared Ref.IntRef lets the first successful response clear
 * GoogleBillingClient.pendingProductIds before both responses append to it.
 */
package com.sysalor.ad.admob

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.sysalor.ad.admob.requestAd.AdMobNative
import com.sysalor.googlepay.client.GoogleBillingClient
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.Gson
import kotlin.Pair
import kotlin.jvm.internal.Ref
import billing.Logger
import java.util.Date

/**
 * Shared adapter for several single-method callbacks; [kind] selects the
 * behaviour where one interface serves more than one caller.
 */
class MultiEventAdapter(
    val owner: Any,
    val payload: Any,
    val kind: Int,
) :
    OnPaidEventListener,
    NativeAd.OnNativeAdLoadedListener,
    ProductDetailsResponseListener,
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Only responses whose billingResult.a is 0 are counted or stored; a failed response leaves
     * the list and the counter untouched. No ready flag is set after the second response.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        val proceed = owner as Ref.IntRef
        val billingClient = payload as GoogleBillingClient
        if (billingResult.a == 0) {
            ++proceed.element
            if (proceed.element == 1) {
                billingClient.pendingProductIds.clear()
            }

            for (productDetails in productDetailsList) {
                // Each entry pairs productDetails.d with the full ProductDetails. A product that
                // appears in both responses is added twice, because entries are appended without
                // checking for duplicates.
                billingClient.pendingProductIds.add(Pair(productDetails.d, productDetails))
                Logger.log("商品 InApp id:" + productDetails.c + "\n: " + Gson().toJson(productDetails.a().toString()))
            }

        }

    }

    override fun execute(): Any? {
        // kind 4 expects a TransportContext payload for UploaderLambdas.d; every other kind
        // expects a Map for UploaderLambdas.c.
        return when (kind) {
            4 -> UploaderLambdas.d(owner as Uploader, payload as TransportContext)
            else -> UploaderLambdas.c(owner as Uploader, payload as Map<*, *>)
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        // The loaded NativeAd goes to AdMobNative.notifyLoadedToBack together with the AdBean and
        // AdLoadCallBack held by this adapter.
        AdMobNative.notifyLoadedToBack(
            owner as AdBean,
            payload as AdLoadCallBack,
            ad
        )
    }

    override fun onPaidEvent(value: AdValue) {
        // kind 0 means a rewarded interstitial; any other value is handled as an app open ad.
        when (kind) {
            0 -> AdMobLoader.analRewardedInterstitialValue(
                owner as RewardedInterstitialAd,
                payload as AdResult.SuccessAdResult,
                value
            )
            else -> AdMobLoader.analSplashValue(
                owner as AppOpenAd,
                payload as AdResult.SuccessAdResult,
                value
            )
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Delegates to ConfigFetchHandler.c with the handler, the Date and the finished task.
        return ConfigFetchHandler.c(owner as ConfigFetchHandler, payload as Date, task)
    }
}
