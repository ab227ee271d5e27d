/*
 * Bridges several single-method callbacks from ads, billing, tabs, transport and task APIs into
 * one class. Each override casts the untyped owner and payload to the types that callback needs,
 * then either forwards to a static handler or updates shared billing state. The purchase query
 * handler is the only one with its own logic. It counts successful responses in a shared
 * Ref.IntRef: the first clears GoogleBillingClient.purchases, and the second marks them ready and
 * notifies the subscription listener. If owner or payload has the wrong type, the callback throws
 * ClassCastException when it fires.
 */
package com.sysalor.ad.admob

import android.content.Context
import android.content.Intent
import billing.Logger
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.admob.requestView.AdmobBannerView
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertFragment
import com.sysalor.googlepay.client.GoogleBillingClient
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import store.OwnedProductStore
import subscription.SubscriptionStateListener

/**
 * Shared adapter for several single-method callbacks; [kind] selects the
 * behaviour where one interface serves more than one caller.
 */
class MultiCallbackAdapter(
    val owner: Any,
    val payload: Any,
    val kind: Int,
) :
    OnPaidEventListener,
    OnUserEarnedRewardListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ProductDetailsResponseListener,
    PurchasesResponseListener,
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?> {

    /**
     * owner must be the Ref.IntRef shared by both queries, and payload the GoogleBillingClient. A
     * response whose billingResult.a is not 0 changes nothing, not even the counter.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, ps: MutableList<Purchase>) {
        val proceed = owner as Ref.IntRef
        val billingClient = payload as GoogleBillingClient
        if (billingResult.a == 0) {
            // The first response resets the collected purchases, the second one completes them
            ++proceed.element
            if (proceed.element == 1) {
                billingClient.purchases.clear()
            }

            // Every purchase in either response is appended and passed to acknowledgePurchase.
            for (purchase in ps) {
                val purchases = billingClient.purchases
                purchases.add(purchase)
                billingClient.acknowledgePurchase(purchase)
                Logger.log("已购买-订阅 :" + Gson().toJson(purchase))
            }
            // Trace: the first success moves the counter from 0 to 1, refills the list and leaves
            // ready false. The second moves it to 2, appends and sets ready to true. A third would
            // reach 3 and set ready back to false.
            billingClient.purchasesReady = proceed.element == 2
            if (billingClient.purchasesReady) {
                // Only the first stored purchase decides the outcome.
                val purchase: Purchase? =
                    if (billingClient.purchases.isNotEmpty()) billingClient.purchases[0] else null
                // With no purchases in either response, all three listener callbacks receive
                // false. The listener is read again before each call and skipped when null.
                if (purchase == null) {
                    val subscriptionHandler: SubscriptionStateListener? = billingClient.subscriptionStateListener
                    subscriptionHandler?.onSubscriptionChanged(false)
                    val purchaseStateHandler: SubscriptionStateListener? = billingClient.subscriptionStateListener
                    purchaseStateHandler?.onPurchaseChanged(false)
                    val entitlementHandler: SubscriptionStateListener? = billingClient.subscriptionStateListener
                    entitlementHandler?.onEntitlementChanged(false)
                } else {
                    val productStore: OwnedProductStore? = billingClient.ownedProductStore
                    // Saves the first entry of purchase.b(), cast to String, before the listeners
                    // are told true.
                    productStore?.saveProductId((purchase.b()[0] as String))
                    val subscriptionHandler: SubscriptionStateListener? = billingClient.subscriptionStateListener
                    subscriptionHandler?.onSubscriptionChanged(true)
                    val purchaseStateHandler: SubscriptionStateListener? = billingClient.subscriptionStateListener
                    purchaseStateHandler?.onPurchaseChanged(true)
                    val entitlementHandler: SubscriptionStateListener? = billingClient.subscriptionStateListener
                    entitlementHandler?.onEntitlementChanged(true)
                }
            }
        }

    }
    /**
     * Stores billingResult.a in the owner IntRef and appends the list whatever that value is, so
     * the caller has to check the code.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        val code = owner as Ref.IntRef
        val productDetails = payload as ArrayList<ProductDetails>
        code.element = billingResult.a

        productDetails.addAll(list)

    }

    /**
     * Work inside the critical section goes straight to UploaderLambdas.g with the Uploader and
     * Iterable.
     */
    override fun execute(): Any? {
        return UploaderLambdas.g(owner as Uploader, payload as Iterable<*>)
    }


    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        HomeExpertFragment.configureTabView(
            owner as HomeExpertFragment,
            payload as List<*>,
            tab,
            position
        )
    }


    override fun onPaidEvent(value: AdValue) {
        // kind 0 is the interstitial handler; any other value treats owner as an AdView and uses
        // the banner handler.
        when (kind) {
            0 -> AdMobLoader.analInterstitialValue(
                owner as InterstitialAd,
                payload as AdResult.SuccessAdResult,
                value
            )
            else -> AdmobBannerView.handlePaidEvent(
                owner as AdView,
                payload as AdResult.SuccessAdResult,
                value
            )
        }
    }

    /**
     * kind is ignored here.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        AdMobLoader.dispatchRewardedVideo(
            owner as AdListener,
            payload as AdMobLoader,
            item
        )
    }


    /**
     * The continuation returns whatever FcmLambdas.d yields for the Context, Intent and finished
     * task.
     */
    override fun then(task: Task<Any?>): Any? {
        return FcmLambdas.d(owner as Context, payload as Intent, task)
    }
}
