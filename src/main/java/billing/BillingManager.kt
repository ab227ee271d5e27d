/*
 * Turns Google Play product details into Product records and starts purchases through one shared
 * GoogleBillingClient held by the BillingManager object. Both findProduct and launchPurchaseFlow
 * look first in the client's pendingProductIds cache and query Play only when nothing matches.
 * billingClient must be set before either does anything: while it is null they return null or do
 * nothing, and getPurchases returns an empty list. findProduct can block its caller for up to two
 * seconds while it waits for a query. launchPurchaseFlow reports progress through the client's
 * subscriptionStateListener and leaves the chosen details and the listener stored on the client.
 */
package billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import billingperiod.BillingPeriodParser
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.sysalor.googlepay.client.GoogleBillingClient
import com.sysalor.googlepay.data.CycleUnit
import com.sysalor.googlepay.data.Offer
import com.sysalor.googlepay.data.Product
import com.google.gson.Gson
import java.lang.ref.WeakReference
import listener.PurchaseListener

/**
 * Process-wide singleton, so whatever is assigned to these fields is seen by every BillingActions
 * call.
 */
object BillingManager {
    var initialized: Boolean = false

    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context

    /**
     * Nullable, and each BillingActions method checks it first, falling back to null, a no-op or
     * an empty list.
     */
    @SuppressLint("StaticFieldLeak")
    var billingClient: GoogleBillingClient? = null

    /**
     * Both are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingProductId: String
    lateinit var pendingProductType: String

    class BillingActions {

        /**
         * Builds a Product for one id and type. It returns null when either argument is null or
         * empty, when no client is set, when the query gives nothing in time, or when the details
         * carry no usable offer.
         */
        fun findProduct(productId: String?, productType: String?): Product? {
            if (productId.isNullOrEmpty() || productType.isNullOrEmpty()) return null
            return billingClient?.let {
                var product: Product? = null
                // The cache lookup matches on product id alone, whereas launchPurchaseFlow also
                // requires the pair's first element to equal the type.
                var productDetails =
                    it.pendingProductIds.find { item -> item.second.productId == productId }?.second
                if (productDetails == null) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder().setProductList(
                            mutableListOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(productType)
                                    .build()
                            )
                        ).build()
                    // -999 means no answer yet; the callback overwrites it with the real response
                    // code, which ends the wait loop below.
                    var responseCode = -999
                    val result = mutableListOf<ProductDetails>()
                    it.billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams
                    ) { billingResult, productDetailsList ->
                        result.addAll(productDetailsList)
                        responseCode = billingResult.responseCode
                    }
                    //因为queryProductDetailsAsync属于异步方法，但是外层需要同步拿到结果，所以增加此段等待代码
                    var timeOut = System.currentTimeMillis()
                    // Polls every 5 ms for at most 2000 ms; if the timeout hits with result still
                    // empty, productDetails becomes null and the method returns null.
                    while (responseCode == -999 && System.currentTimeMillis() - timeOut < 2000) {
                        SystemClock.sleep(5)
                    }
                    Logger.log("productDetails:${Gson().toJson(result)}")
                    // Only the first returned entry is used, since the query names a single
                    // product.
                    productDetails = result.firstOrNull()
                }
                productDetails?.let { p ->
                    if (p.productType == BillingClient.ProductType.SUBS) {
                        // Only the first subscription offer is read, and its offerToken is the one
                        // stored in the Product.
                        val subscriptionOfferDetails = p.subscriptionOfferDetails?.get(0)
                        subscriptionOfferDetails?.let { details ->
                            val pricingPhases = details.pricingPhases.pricingPhaseList
                            // basePlanPricingPhase为最后一个阶段定价（预免费 -> 特惠 -> 原价）
                            val basePlanPricingPhase =
                                if (pricingPhases.isNotEmpty()) pricingPhases[pricingPhases.size - 1] else null
                            basePlanPricingPhase?.let { basePlan ->
                                val offerPricingPhase = pricingPhases.firstOrNull()
                                offerPricingPhase?.let { offer2 ->
                                    val offerType =
                                        if (offer2.priceAmountMicros == 0L)
                                            "freeTrial"
                                        else
                                            "offer"
                                    // Example: the phases [0 micros over P1W, 9990000 micros over
                                    // P1M] give a freeTrial offer for the week and a base price of
                                    // 9990000 micros, with units taken from the last character of
                                    // each period, 'W' and then 'M'.
                                    val offer: Offer? =
                                        if (pricingPhases.size != 1) Offer(
                                            offerType,
                                            offer2.formattedPrice,
                                            offer2.priceAmountMicros,
                                            offer2.priceCurrencyCode,
                                            BillingPeriodParser.toCycleUnit(
                                                offer2.billingPeriod
                                                    .last().toString()
                                            ),
                                            BillingPeriodParser.toCycleCount(
                                                offer2.billingPeriod
                                            ),
                                            ""
                                        ) else null
                                    // Subscriptions get an empty description, unlike one-time
                                    // products, which carry p.description with unit DAY and count
                                    // 0.
                                    product = Product(
                                        p.productId,
                                        p.productType,
                                        details.offerToken,
                                        basePlan.formattedPrice,
                                        basePlan.priceAmountMicros,
                                        basePlan.priceCurrencyCode,
                                        BillingPeriodParser.toCycleUnit(
                                            basePlan.billingPeriod.last().toString()
                                        ),
                                        BillingPeriodParser.toCycleCount(
                                            basePlan.billingPeriod
                                        ),
                                        "",
                                        offer,
                                    )
                                }
                            }
                        }
                    } else {
                        //非订阅商品（一次性购买）
                        p.oneTimePurchaseOfferDetails?.let { offer ->
                            product = Product(
                                p.productId,
                                p.productType,
                                "",
                                offer.formattedPrice,
                                offer.priceAmountMicros,
                                offer.priceCurrencyCode,
                                CycleUnit.DAY,
                                0,
                                p.description,
                                null
                            )
                        }
                    }
                }
                // Stays null when the details lack the expected offer data.
                product
            }
        }

        /**
         * Opens the Play purchase screen for one product. Nothing launches if the client is
         * missing, if the details cannot be found, if a subscription has no offer, or if the
         * Activity has been collected.
         */
        fun launchPurchaseFlow(
            activityRef: WeakReference<Activity>,
            productId: String,
            productType: String,
            purchaseListener: PurchaseListener
        ) {
            billingClient?.let { billingClient ->
                billingClient.subscriptionStateListener?.onPurchaseStart()
                // The listener is replaced before the lookup, so it is swapped even when no
                // purchase is launched.
                billingClient.purchaseListener = purchaseListener
                var productDetails =
                    billingClient.pendingProductIds
                        .find { item -> item.first == productType && item.second.productId == productId }?.second
                if (productDetails == null) {
                    // Falls back to a query on the client when no cached pair matches both the
                    // type and the id.
                    productDetails = billingClient.queryProductDetailsSync(productId, productType)
                }
                productDetails?.also {
                    // Stored on the client so it outlives this call.
                    billingClient.productDetails = it
                    var productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>? =
                        null
                    // Subscriptions must pass an offer token, and the first offer's token is used,
                    // which matches what findProduct reports.
                    if (it.productType == BillingClient.ProductType.SUBS) {
                        val subscriptionOfferDetails =
                            it.subscriptionOfferDetails?.firstOrNull()
                        productDetailsParamsList =
                            subscriptionOfferDetails?.let { offerDetails ->
                                listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(it)
                                        .setOfferToken(
                                            offerDetails.offerToken
                                        )
                                        .build()
                                )
                            }
                    } else {
                        // One-time products need no offer token.
                        productDetailsParamsList =
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(it)
                                    .build()
                            )
                    }
                    // A null list, which comes from a subscription without offers, skips both
                    // onPurchaseLaunch and the launch.
                    productDetailsParamsList?.also { list ->
                        billingClient.subscriptionStateListener?.onPurchaseLaunch()
                        val billingFlowParams = BillingFlowParams.newBuilder().apply {
                            setProductDetailsParamsList(list.toMutableList())
                        }.build()
                        // A cleared reference skips the launch even though onPurchaseLaunch has
                        // already been called.
                        activityRef.get()?.let {
                            billingClient.billingClient.launchBillingFlow(it, billingFlowParams)
                        }
                    }
                }

            }

        }

        /**
         * Returns the client's synchronous purchase query, or a new empty list when no client is
         * set.
         */
        fun getPurchases(): ArrayList<Purchase> {
            return billingClient?.queryPurchasesSync() ?: arrayListOf()
        }
    }

    /**
     * The single shared BillingActions instance.
     */
    val actions = BillingActions()
}
