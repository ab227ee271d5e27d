/*
 * Serves as the shared base for subscription screens. It reads the entry point from the fragment
 * arguments, logs analytics, starts a purchase in pay, and turns billing result codes from the
 * shared BillingManager client into the paySuccess, payFail, payCancel and viewLoading hooks that
 * subclasses implement. Users who are already VIP get a subscription replacement flow built here
 * on their first existing purchase; others go through BillingManager.actions.launchPurchaseFlow.
 * The fragment registers itself as the client's purchase listener and clears it in onStop.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingFlowParams
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.aichat.mvvm.viewmodel.vip.SubscriptionVipViewModel
import com.sysalor.common.R
import com.sysalor.common.analytics.AnalyticsMap
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import billing.BillingManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import purchase.PurchaseListener

abstract class BaseVipFragment : BaseFragment(),
    PurchaseListener {
    /**
     * Entry point the screen was opened from; the values -1 and -2 are left out of the
     * AnalyticsMap events in both pay and the success branch.
     */
    var clickPos = 0
    var expertName: String = ""

    open var isVipPage = true
    val viewModel: SubscriptionVipViewModel by activityViewModels()

    /**
     * Read again on each access, so a subclass that overrides isVipPage switches every analytics
     * event between the VIP and SVIP labels.
     */
    private val prefix: String
        get() = if (isVipPage) R.string.anal_vip.resToString() else R.string.anal_svip.resToString()

    abstract fun pageName(): Int

    open fun viewLoading(show: Boolean) {}

    abstract fun paySuccess()

    abstract fun payFail()

    abstract fun payCancel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or keys give 0 and an empty name; an empty name skips the expert
        // analytics events.
        clickPos = arguments?.getInt("intent_click_position", 0) ?: 0
        expertName = arguments?.getString("intent_expert") ?: ""
    }

    /**
     * Every branch except -2 ends by hiding the loading state; codes other than -2, 0 and 1 are
     * treated like -1, as a failure.
     */
    override fun onPurchases(code: Int, productId: String?, productType: String?) {
        when (code) {
            // Purchase in progress
            -2 -> {
                viewLoading(true)
            }

            -1 -> {
                payFail()
                viewLoading(false)
            }

            0 -> {
                if (clickPos != -1 && clickPos != -2) {
                    analysis(prefix, AnalyticsMap.from(clickPos), R.string.anal_sub_success.resToString())
                }
                if (expertName.isNotEmpty()) analysis(prefix, expertName, R.string.anal_sub_success.resToString())
                analysis(prefix, pageName().resToString(), R.string.anal_sub_success.resToString())
                paySuccess()
                viewLoading(false)
            }

            1 -> {
                payCancel()
                viewLoading(false)
            }

            else -> {
                payFail()
                viewLoading(false)
            }
        }
    }

    override fun onStop() {
        // Clears the shared client's listener so results that arrive after the fragment stops are
        // not delivered to it.
        BillingManager.billingClient?.purchaseListener = null
        super.onStop()
    }

    fun pay(skuId: String, skuType: String) {
        if (clickPos != -1 && clickPos != -2) analysis(prefix, AnalyticsMap.from(clickPos), R.string.anal_pay.resToString(), R.string.anal_click.resToString())
        if (expertName.isNotEmpty()) analysis(prefix, expertName, R.string.anal_pay.resToString(), R.string.anal_click.resToString())
        analysis(prefix, pageName().resToString(), R.string.anal_pay.resToString(), R.string.anal_click.resToString())
        lifecycleScope.launch {
            if (App.getApp().isVip) {
                // Already subscribed: replace the current subscription with the chosen one
                val activity: WeakReference<Activity> =
                    WeakReference(requireActivity())
                val purchases = BillingManager.billingClient?.queryPurchasesSync() ?: ArrayList()
                if (purchases.isNotEmpty()) {
                    // Only the first purchase returned is replaced.
                    val purchase = purchases[0]
                    BillingManager.billingClient?.let { client ->
                        client.subscriptionStateListener?.onPayStart()
                        client.purchaseListener = this@BaseVipFragment
                        // Reuses cached details for the same subscription id and otherwise queries
                        // synchronously; if neither yields details, no flow starts.
                        val productDetails = client.pendingProductIds.firstOrNull {
                            it.first == "subs" && it.second.productId == skuId
                        }?.second ?: client.queryProductDetailsSync(skuId, "subs")
                        if (productDetails != null) {
                            client.productDetails = productDetails
                            val productDetailsParamsList = if (productDetails.productType == "subs") {
                                // A subscription needs an offer token; when there is no offer the
                                // list stays null and the flow is skipped.
                                productDetails.subscriptionOfferDetails?.firstOrNull()?.let { offer ->
                                    listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offer.offerToken)
                                            .build()
                                    )
                                }
                            } else {
                                listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()
                                )
                            }
                            if (productDetailsParamsList != null) {
                                client.subscriptionStateListener?.onLaunchBillingFlow()
                                // The old purchase token links the new flow to the existing
                                // subscription; IMMEDIATE_AND_CHARGE_PRORATED_PRICE makes the
                                // switch take effect at once and charges the prorated price.
                                val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(purchase.purchaseToken)
                                    .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE)
                                    .build()
                                val flowParams = BillingFlowParams.newBuilder()
                                    .setSubscriptionUpdateParams(updateParams)
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build()
                                activity.get()?.let {
                                    client.billingClient.launchBillingFlow(it, flowParams)
                                }
                            }
                        }
                    }
                }
            } else {
                // Users who are not VIP start a plain purchase, and results come back to
                // onPurchases with this fragment as the listener.
                BillingManager.actions.launchPurchaseFlow(WeakReference(requireActivity()), skuId, skuType, this@BaseVipFragment)
            }
        }
    }
}
