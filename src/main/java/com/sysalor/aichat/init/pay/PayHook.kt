/*
 * Receives subscription state callbacks and passes them on to ad settings, the app-wide VIP flag,
 * analytics and purchase value reporting. Most callbacks launch their own coroutine on
 * GlobalScope, so they return at once and there is no ordering between calls. Purchase reporting
 * finds the product's sku type among the registered pay strategies and resolves the billing
 * product. It then caches and reports a PayData record, with separate handling for subscriptions.
 */
package com.sysalor.aichat.init.pay

import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdManager
import com.sysalor.aichat.application.App
import com.sysalor.common.util.SPUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import billing.BillingManager
import subscription.SubscriptionStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayHook : SubscriptionStateListener {

    companion object {
        @Volatile
        var instance: PayHook? = null
    }

    override fun updateAdConfigs(isVip: Boolean) {
        GlobalScope.launch {
            try {
                val adConfigure = AdConfigure.instance
                // Ads are switched on only for non-VIP users; for VIP users the ad configuration
                // is also cleared and the ad cache dropped.
                adConfigure.openAd(!isVip)
                if (isVip) {
                    adConfigure.clearAdConfig()
                    // Cache clearing is moved to the main dispatcher, while the rest runs on
                    // GlobalScope's default dispatcher.
                    withContext(Dispatchers.Main) {
                        AdManager.instance.clearCache()
                    }
                }
            } catch (th: Throwable) {
                // Failures are only printed, so they do not propagate out of the launched
                // coroutine.
                th.printStackTrace()
            }
        }
    }

    override fun registerDevice() {
        GlobalScope.launch {
            // Sets the Firebase user id to the statistics SDK's uuid, away from the caller's
            // thread.
            FirebaseAnalytics.getInstance(App.app).setUserId(EnjoyStaInternal.getInstance().getUuid(true))
        }
    }

    override fun reportPurchase() {
        GlobalScope.launch {

        }
    }

    override fun updateVip(isVip: Boolean) {
        // Writes the flag synchronously, unlike the launched callbacks.
        App.app.isVip = isVip
    }

    override fun onSubscriptionChanged(isVip: Boolean) {
        App.app.isVip = isVip
        App.app
    }

    override fun reportPurchase(purchase: Purchase) {
        GlobalScope.launch {
            // A missing orderId is sent as an empty string, and only the first product of the
            // purchase is reported.
            EnjoyStaInternal.getInstance().eventReportPurchase(
                purchase.orderId ?: "",
                purchase.products[0],
                purchase.purchaseTime,
                purchase.purchaseToken,
                ""
            )
            // The stored value_event float, with 7.9f passed as the default, is logged as a
            // USD-valued Firebase event. Errors are caught so the steps below still run.
            SPUtil.getSP("value_event", 7.9f).let {
                try {
                    val bundle = Bundle().apply {
                        putFloat("value", it)
                        putString("currency", "USD")
                    }
                    FirebaseAnalytics.getInstance(App.app).logEvent(
                        "remote_用户综合价值",
                        bundle
                    )
                    Log.e("埋点", "remote_用户综合价值:$bundle")
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
            val productId = purchase.products[0]
            // For example, if a registered strategy's pair has first equal to productId, its
            // second becomes the sku type. With no match, the purchase is treated as a
            // subscription.
            val skuType = PayStrategyRegistry.singletonHolder.getInstance()
                .getStrategies().values.find { it.first == productId }?.second
                ?: BillingClient.SkuType.SUBS
            val product = BillingManager.actions.findProduct(productId, skuType)
            // Without product details the coroutine ends here, and nothing is cached or reported.
            val value = product ?: return@launch
            val payData = PayData(
                productId,
                purchase.orderId ?: "",
                1,
                purchase.purchaseTime,
                purchase.purchaseToken,
                skuType
            )
            if (skuType == BillingClient.SkuType.SUBS) {
                val pay = withContext(Dispatchers.IO) {
                    com.sysalor.aichat.init.pay.PayValue.loadData(productId)
                }
                // With no stored record for this product, the purchase is cached and reported. A
                // free-trial offer is reported after a three-minute delay with the trial flag set.
                if (pay == null) {
                    withContext(Dispatchers.IO) { com.sysalor.aichat.init.pay.PayValue.cache(payData) }
                    if (value.offer?.type == "freeTrial") {
                        // Free trials are reported after a three-minute wait
                        delay(3 * 60 * 1000L)
                        com.sysalor.aichat.init.pay.PayValue.report(value, false, true, payData)
                    } else {
                        com.sysalor.aichat.init.pay.PayValue.report(value, false, false, payData)
                    }
                } else {
                    // With a record already stored, the new one is cached and reported without the
                    // trial flag.
                    withContext(Dispatchers.IO) { com.sysalor.aichat.init.pay.PayValue.cache(payData) }
                    com.sysalor.aichat.init.pay.PayValue.report(value, false, false, payData)
                }
            } else {
                // Non-subscription products skip the cache and are reported directly.
                com.sysalor.aichat.init.pay.PayValue.report(value, false, false, payData)
            }
        }
    }
}
