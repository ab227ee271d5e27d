/*
 * Two callbacks share a counter and a GoogleBillingClient: b refills pendingProductIds, and a
 * sorts purchases between the client's purchases list and handleInAppPurchase. When a brings the
 * count to exactly 2, it reports subscription state based on the first stored purchase. Calls
 * where billingResult.a is not 0 change nothing.
 */
package com.sysalor.googlepay.client

import billing.Logger
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.f_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class PurchaseQueryListener(
    val proceedCount: Ref.IntRef,
    val billingClient: GoogleBillingClient
) : m_2, l_2 {

    override fun a(billingResult: f_2, ps: List<Purchase>) {
        if (billingResult.a == 0) {//得到购买的商品，需要分别处理订阅与内购的商品
            // The value before the increment is tested, so purchases is cleared only when a is the
            // first successful call; if b came first, existing entries are kept.
            if (proceedCount.element++ == 0) {
                billingClient.purchases.clear()
            }
            ps.forEach { purchase ->
                if (billingClient.ownedProductStore?.contains(purchase.b()[0]) == true) { //订阅的商品
                    billingClient.subscriptionStateListener?.onSubscriptionChanged(true)
                    billingClient.subscriptionStateListener?.updateAdConfigs(true)
                    billingClient.purchases.add(purchase)
                } else { //内购商品
                    billingClient.handleInAppPurchase(purchase)
                }

                //记录购买信息
                Logger.log("已购买-内购 :" + Gson().toJson(purchase))
            }

            // 等待查询内购购买结果与订阅购买结果都返回了，此时可以判断是否有订阅的商品
            billingClient.purchasesReady = proceedCount.element == 2
            // b never sets purchasesReady; with b then a the count goes 0, 1, 2 and this is true,
            // while a further successful call makes it 3 and skips these updates.
            if (billingClient.purchasesReady) {
                val purchase = if (billingClient.purchases.isNotEmpty()) {
                    billingClient.purchases[0]
                } else {
                    null
                }
                if (purchase == null) {
                    // 没有有效的订阅
                    billingClient.subscriptionStateListener?.onSubscriptionChanged(false)
                    billingClient.subscriptionStateListener?.updateVip(false)
                    billingClient.subscriptionStateListener?.updateAdConfigs(false)
                } else {
                    // Recording the product in ownedProductStore makes later a calls treat it as
                    // subscribed.
                    billingClient.ownedProductStore?.add(purchase.b()[0])
                    billingClient.subscriptionStateListener?.onSubscriptionChanged(true)
                    billingClient.subscriptionStateListener?.updateVip(true)
                    billingClient.subscriptionStateListener?.updateAdConfigs(true)
                }
            }
        }
    }

    override fun b(billingResult: f_2, list: List<k_2>) {
        if (billingResult.a == 0) {
            if (proceedCount.element++ == 0) {
                billingClient.pendingProductIds.clear()
            }
            list.forEach { skuDetails ->
                billingClient.pendingProductIds.add(Pair(skuDetails.d, skuDetails))
                Logger.log("商品 Subs id:${skuDetails.c}\n:" + Gson().toJson(skuDetails.i?.get(0)?.b))
            }
        }
    }
}
