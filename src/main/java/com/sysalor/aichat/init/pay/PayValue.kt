/*
 * Turns verified Google Play purchases into a USD value event sent to Firebase Analytics, and
 * keeps per-product purchase data in shared preferences so subscription renewals are counted only
 * once. report() converts the product price, calls verify() to post the order to the server, then
 * uses the product type and the server result to decide how much value to log. cache() and
 * loadData() store one PayData as JSON per productId, plus a pointer to the last cached productId.
 * check() reads that pointer on a background coroutine and re-runs report() for an active
 * subscription, so cache() must have run for a subscription before check() can do anything.
 */
package com.sysalor.aichat.init.pay

import android.os.Bundle
import android.util.Log
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.googlepay.data.Product
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import http.HttpUtil
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支付价值相关工具类
 * 负责处理支付数据的缓存、价值上报、校验以及与第三方（Firebase）的数据交互
 */
object PayValue {

    /**
     * 将支付数据持久化缓存到本地
     * @param data 待缓存的支付数据对象
     */
    suspend fun cache(data: PayData) {
        withContext(Dispatchers.IO) {
            val json = Gson().toJson(data)
            // The JSON is stored under the productId itself, and that id is recorded under a fixed
            // key so check() can find the last cached product without knowing its id. Caching
            // another product overwrites the pointer.
            SPUtil.setSP(data.productId, json)
            SPUtil.setSP("sku_cache", data.productId)
        }
    }

    /**
     * 记录用户综合价值到第三方数据分析平台（Firebase）
     * @param purchaseValue 购买金额价值
     */
    fun logUsdValue(purchaseValue: Double) {
        try {
            val b = Bundle()
            b.putDouble("value", purchaseValue)
            b.putString("currency", "USD")
            // The event carries the value and a fixed USD currency. Any failure, including one
            // from getInstance, is printed and swallowed, so logging never throws to the caller.
            FirebaseAnalytics.getInstance(App.instance).logEvent("a_用户综合价值", b)
            Log.e("埋点", "a_用户综合价值")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 上报支付结果及价值计算
     * @param product 商品信息
     * @param isSubscription 是否为订阅商品
     * @param isLifeTime 是否为终身购买（非续费）
     * @param data 本地缓存的支付数据
     */
    suspend fun report(
        product: Product,
        isSubscription: Boolean,
        isLifeTime: Boolean,
        data: PayData
    ) {
        val currencyCode = product.priceCurrencyCode
        // Converts micros to units as a Float string, e.g. 4990000 micros gives "4.99", which is
        // sent to the server along with the currency code.
        val price = (product.priceAmountMicros / 1000000f).toString()
        val result = verify(data, currencyCode, price)
        // A null result from a serialisation, network or parse failure means nothing is logged at
        // all.
        if (result != null) {
            if (data.productType == "subs") {
                if (isSubscription) { // 持续订阅
                    if (result.subscription_state == 1) {
                        // 校验是否为当前的订单
                        val curOrderId = result.cur_order_id
                        // orderCount stays 0 unless the server's current order id contains this
                        // purchase's order id, so a mismatched order logs nothing.
                        var orderCount = 0
                        if (curOrderId.contains(data.orderId)) {
                            if (curOrderId.contains("..")) {
                                val split = curOrderId.split("..")
                                // Renewal ids end in "..N": "A..4" splits into ["A", "4"] and
                                // gives 4 + 1 + 1 = 6.
                                orderCount = split[1].toInt() + 1 + 1
                            } else {
                                orderCount = 1
                            }
                        }
                        // Only the increase since the last stored count is valued. With a stored
                        // count of 5 and a computed 6, multi is 1, so usd_price is logged once and
                        // the new count is cached. Equal or lower counts log nothing and leave the
                        // cache untouched.
                        if (orderCount > data.orderCount) {
                            val multi = orderCount - data.orderCount
                            data.orderCount = orderCount
                            val purchaseValue = result.usd_price * multi
                            logUsdValue(purchaseValue)
                            cache(data)
                        }
                    }
                } else if (isLifeTime) { // 终身
                    // Lifetime purchases are logged only when the server reports payStatus 1.
                    if (result.payStatus == 1) {
                        logUsdValue(result.usd_price)
                    }
                } else {
                    // Subs purchases that are neither renewing nor lifetime, and all non-subs
                    // products, log the server price once, with no count check.
                    logUsdValue(result.usd_price)
                }
            } else {
                logUsdValue(result.usd_price)
            }
        }
    }

    /**
     * 检查并处理已有的产品订阅
     */
    fun check() {
        // 启动一个协程来检查产品订阅
        GlobalScope.launch {
            // 尝试获取 BillingClient 及其当前活动订阅或购买
            val billingClient = BillingManager.billingClient ?: return@launch // 如果 BillingClient 为空，直接返回
            // Continues only with a live client that has an active purchase, cached PayData for
            // the last cached productId, and data of type subs.
            if (!billingClient.hasActiveSubscriptionOrPurchase()) return@launch // 如果当前没有活动订阅或购买，直接返回

            // 从共享偏好中获取缓存的 SKU ID
            val skuCache = SPUtil.getSP("sku_cache", "")
            // 加载与 SKU ID 相关的数据
            val data = loadData(skuCache) ?: return@launch
            // 检查数据中的产品类型是否为订阅类型
            if (data.productType != "subs") return@launch

            // 查找与 SKU ID 相关的商品信息
            val product = BillingManager.actions.findProduct(skuCache, "subs")
            // Passing isSubscription = true sends report() down the renewal-counting path, so
            // repeated checks log only newly counted orders.
            product?.let { nonNullProduct ->
                // 如果找到了商品信息，则处理该商品
                report(nonNullProduct, true, false, data)
            }
        }
    }

    /**
     * 从本地存储加载指定产品ID的订阅数据
     * @param productId 产品唯一标识
     * @return 解析后的 PayData 对象，失败则返回 null
     */
    suspend fun loadData(productId: String): PayData? {
        return withContext(Dispatchers.IO) {
            // A missing key falls back to an empty string, and any parse exception becomes null
            // instead of propagating.
            val json = SPUtil.getSP(productId, "")
            try {
                Gson().fromJson(json, PayData::class.java)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * 向服务器验证支付订单的真实性
     * @param data 支付详情数据
     * @param priceCurrencyCode 货币代码（如：USD）
     * @param price 支付金额字符串
     * @return 服务器返回的订单验证结果 OrderResult
     */
    private suspend fun verify(
        data: PayData,
        priceCurrencyCode: String,
        price: String
    ): OrderResult? {
        return withContext(Dispatchers.IO) {
            val body = HashMap<String, Any?>()
            val context = App.instance
            val lang = AppUtil.getSetLanguageCode(context) + "-" + AppUtil.getCountryCode(context)
            val mVersionName = AppUtil.getAppVersionName(context).toString()
            // The request id joins the nanosecond clock with a random 0..9999 suffix as plain
            // digits.
            val requestId = "${System.nanoTime()}${Random.nextInt(10000)}"
            body["osType"] = "1"
            // Both identifier fields carry the same AppUtil user id.
            body["appsflyerID"] = AppUtil.getUserId()
            body["uuId"] = AppUtil.getUserId()
            body["pkgName"] = AppUtil.getPackageName(context)
            body["lang"] = lang
            body["versionName"] = mVersionName
            body["requestId"] = requestId
            body["phoneModel"] = AppUtil.getOSModel()
            body["phoneBrand"] = AppUtil.getOSBrand()
            body["osVersion"] = AppUtil.getOSVersion()
            body["channelName"] = "GOOGLEPLAY"
            body["orderId"] = data.orderId
            body["productId"] = data.productId
            body["purchaseTime"] = data.purchaseTime
            body["purchaseToken"] = data.purchaseToken
            body["currencyCode"] = priceCurrencyCode
            body["price"] = price
            var jsonString: String? = null
            try {
                jsonString = Gson().toJson(body)
            } catch (ignore: Exception) {
            }
            // No request is made if the body could not be serialised.
            if (jsonString.isNullOrEmpty()) {
                null
            } else {
                var result = HttpUtil.postJson("https://apis.example/zone/1.0.1/googlePay/verifyPurchaseVip.html", jsonString)
                var orderResult: OrderResult? = null
                try {
                    // The response is parsed directly, and a parse exception yields null, after
                    // which report() logs nothing.
                    orderResult = Gson().fromJson(result, OrderResult::class.java)
                } catch (ignore: Exception) {
                }
                orderResult
            }
        }
    }
}
