/*
 * Wraps an in-app billing client for one app and keeps a cache of owned purchases that entitlement
 * checks can read. The constructor builds the underlying c_2 client and passes this instance to
 * it. A setup result of 0, given to onBillingSetupFinished, clears the caches and reissues
 * purchase and product-detail queries on Dispatchers.IO. onPurchasesUpdated turns purchase results
 * into numeric codes for purchaseListener, then acknowledges a purchase or routes it through
 * ownedProductStore, and writes it to the local subscription database. The two has-active checks
 * use the shared purchases list when purchasesReady is true; otherwise they block the caller,
 * either waiting for a connection or running synchronous queries.
 */
package com.sysalor.googlepay.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import billing.OwnedProductStore
import billing.PurchaseListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.b0_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d0_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.z_2
import com.sysalor.ad.admob.AdmobEventHandler
import com.sysalor.ad.admob.MultiCallbackAdapter
import com.sysalor.ad.admob.MultiEventAdapter
import com.sysalor.ad.admob.requestAd.CapturedStateListener
import com.sysalor.googlepay.data.SubscriptionStatus
import com.sysalor.googlepay.data.disk.LocalDataSource
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase
import com.google.android.gms.internal.play_billing.zzb
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import subscription.SubscriptionStateListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Passed as the listener argument when c_2 is built in init. startConnection also calls
 * onBillingSetupFinished directly with failure results.
 */
class GoogleBillingClient(context: Context) : BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Each launch below moves its work to Dispatchers.IO, so no database or billing query work
     * runs on the main dispatcher this scope defaults to.
     */
    val coroutineScope = MainScope()

    @Volatile
    var purchasesReady = false

    /**
     * Shared between onPurchasesUpdated and the IO coroutines, so each single call on it is
     * synchronized.
     */
    val purchases = Collections.synchronizedList(mutableListOf<Purchase>())
    /**
     * Cleared together with purchases on every successful setup. Each entry pairs a product id
     * string with a k_2 value.
     */
    val pendingProductIds = Collections.synchronizedList(mutableListOf<Pair<String, k_2>>())

    var billingClient: c_2
    var productDetails: k_2? = null
    var subscriptionStateListener: SubscriptionStateListener? = null
    var ownedProductStore: OwnedProductStore? = null
    var purchaseListener: PurchaseListener? = null
    val context:Context

    init {
        // The application context, not the one given, goes to c_2, so the client holds no
        // reference to a short-lived Activity. A null application context is rejected before the
        // client is built.
        val applicationContext = context.applicationContext
        val builder = j_2(true)

        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        billingClient = c_2(
            builder,
            applicationContext,
            this
        )
        // The original context is stored. The database lookup later calls applicationContext on it
        // again.
        this.context=context
    }


    /**
     * Nothing is reset here. Within this class, reconnection is started by fetchActive and by the
     * two entitlement checks.
     */
    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only a response code of 0 starts a refresh. Any other code is ignored, including the
        // failure results that startConnection forwards here.
        if (billingResult.responseCode == 0) {
            coroutineScope.launch(Dispatchers.IO) {
                // Both caches are emptied before the queries run, so entries from an earlier
                // connection don't mix with the new results.
                purchases.clear()
                pendingProductIds.clear()
                queryPurchases(this@GoogleBillingClient)
                queryProductDetails(this@GoogleBillingClient)
            }
        }
    }

    /**
     * Busy-waits with 5 ms sleeps for up to 2000 ms, so calling it on the main thread can stall
     * the UI for up to 2 seconds. Returns the first collected detail, or null if none arrived.
     */
    fun queryProductDetailsSync(productId: String, type: String): k_2? {

        val product = o_2.b_2.a_2()
            .also {
                it.a = productId
                it.b = type
            }.a()

        val params = o_2(o_2.a_2().apply {
            a(arrayListOf(product))
        })

        // -999 表示尚未收到回调
        val result = Ref.IntRef().apply { element = -999 }

        val product2 = ArrayList<k_2>()

        // The loop below stops as soon as result.element changes from -999, or when the time limit
        // runs out.
        billingClient.c(params, PurchaseCollector(result, product2 as ArrayList<Any>))

        val startTime = System.currentTimeMillis()

        // If no callback arrives, the loop makes about 400 passes of 5 ms each and exits at 2000
        // ms. It then returns null because product2 is still empty.
        while (result.element == -999 && System.currentTimeMillis() - startTime < 2000) {
            SystemClock.sleep(5)
        }

        return if(product2.isNotEmpty()) product2[0] else null
    }

    /**
     * Runs a subs query and an inapp query into one local list and polls every 10 ms for up to
     * 3000 ms. The loop waits for counter to reach 2, matching the two queries. The shared
     * purchases field is not touched.
     */
    fun queryPurchasesSync(): ArrayList<Purchase> {
        val purchases = ArrayList<Purchase>()

        val counter = Ref.IntRef().apply { element = 0 }

        // 订阅订单
        val subParams = p_2.a_2()
            .also { it.a = "subs" }
            .a()

        billingClient.d(
            subParams,
            PurchaseCollector(purchases as ArrayList<Any>, counter)
        )

        // 一次性订单
        val inAppParams = p_2.a_2()
            .also { it.a = "inapp" }
            .a()

        billingClient.d(
            inAppParams,
            CapturedStateListener(counter, this, purchases)
        )

        val startTime = System.currentTimeMillis()

        // If the counter is still below 2 at 3000 ms, the list is returned as it stands, possibly
        // holding results from only one query or none.
        while (counter.element < 2 && System.currentTimeMillis() - startTime < 3000) {
            SystemClock.sleep(10)
        }

        return purchases
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
         // Code 7 is checked first, so an already-owned result reports 5 even when the purchase
         // list is empty. The empty-list check comes before the when, so a code-0 result with no
         // purchases is reported as failure code 1.
         Log.e("billing", "响应code :" + billingResult.responseCode+" \nresponse msg : "+billingResult.debugMessage)
        if (billingResult.responseCode == 7) {
            purchaseListener?.onPurchases(
                5, billingResult.debugMessage,
                "failure: the item is already owned."
            )
            return
        }
        if (purchases.isNullOrEmpty()) {
            purchaseListener?.onPurchases(
                1, billingResult.debugMessage,
                "failure: MutableList<Purchase> is null"
            )
            return
        }
        when (billingResult.responseCode) {
            0 -> {
                // Every purchase in the batch goes into the cache. Only the first one is passed to
                // the listeners, acknowledged and stored.
                this.purchases.addAll(purchases)
                val purchase = purchases[0]
                subscriptionStateListener?.onPurchaseSuccess(purchase)
                purchaseListener?.onPurchases(
                    -2, "pay success and verifying",
                    "verify : start verify purchase"
                )
                // The branch uses the type from productDetails, not from the purchase. If the type
                // is neither "subs" nor "inapp", or productDetails is null, the purchase is
                // neither acknowledged nor passed to handleInAppPurchase.
                val type = productDetails?.d
                 if (type == "subs") {//订阅
                    acknowledgePurchase(purchase)
                } else if (type == "inapp") {//一次性商品
                    handleInAppPurchase(purchase)
                }

                // The database write runs on IO after the acknowledge or in-app step above has
                // been called, and it records only purchases[0].
                coroutineScope.launch(Dispatchers.IO) {
                    val subscriptionDao = SubscriptionDatabase.getInstance(context.applicationContext)
                        .subscriptionDao
                    LocalDataSource.getInstance(subscriptionDao).insertSubscription(
                        SubscriptionStatus().apply {
                            orderId = purchase.orderId ?: "" // 处理空值
                            // products[0] throws if the purchase lists no products.
                            productId = purchase.products[0].toString()
                            purchaseTime = purchase.purchaseTime
                            purchaseToken = purchase.purchaseToken
                            // The type is lowercased before comparing. Any other value, including
                            // a null productDetails, is stored as 2.
                            productType = if (productDetails?.d?.lowercase() == "inapp") 1 else 2 // 1= InApp 2= Subs
                        }
                    )
                }
            }

            1 -> purchaseListener?.onPurchases(
                1, billingResult.debugMessage,
                "failure: user canceled"
            )

            -2, -1 -> purchaseListener?.onPurchases(
                2, billingResult.debugMessage,
                "failure: feature not supported or service disconnected"
            )

            else -> purchaseListener?.onPurchases(
                1, billingResult.debugMessage,
                "failure: unKnow error"
            )
        }
    }

    /**
     * Uses the client of the parent passed in rather than this. Both listeners share one counter.
     * The method issues the two requests and returns without waiting for results.
     */
    fun queryPurchases(parent: GoogleBillingClient) {
        val inactiveProducts = Ref.IntRef().apply { element = 0 }

        parent.billingClient.d(
            p_2.a_2().also { p -> p.a = "subs" }.a(),
            MultiCallbackAdapter(inactiveProducts, parent, 5)
        )
        parent.billingClient.d(
            p_2.a_2().also { p -> p.a = "inapp" }.a(),
            PurchaseQueryListener(inactiveProducts, parent)
        )
    }

    /**
     * Groups the store's products by type and sends at most one details request per group,
     * skipping any group that is empty. Both listeners share queryCount. A null ownedProductStore
     * means nothing is requested.
     */
    fun queryProductDetails(parent: GoogleBillingClient) {
        val queryCount = Ref.IntRef().apply { element = 0 }

        // 按商品类型（subs / inapp）分组
        val subsProductsMap = ConcurrentHashMap<String, String>()
        val inappProductsMap = ConcurrentHashMap<String, String>()

        val currentList = parent.ownedProductStore?.getProducts()

        // Each value is a pair of product id and type. Example: entries (p1, subs), (p2, inapp)
        // and (p3, subs) produce one request for p1 and p3 and one for p2. A repeated id keeps the
        // last type seen in its group.
        currentList?.forEach { (_, value) ->

            val productType = value.second    // 商品类型（subs/inapp）
            val productId = value.first       // 商品ID

            when (productType) {
                "subs" -> {
                    subsProductsMap[productId] = productType
                }

                else -> {
                    // Every type other than exactly "subs" lands here, and it keeps its own type
                    // string in the request.
                    inappProductsMap[productId] = productType
                }
            }
        }

        // 构建订阅查询参数
        val subsProductsList = subsProductsMap.map { (productId,productType) ->
            o_2.b_2.a_2()
                .also {
                    it.a = productId
                    it.b = productType
                }
                .a()
        }

        if (subsProductsList.isNotEmpty()) {
            val subsParams = o_2(o_2.a_2()
                .also { it.a(subsProductsList) })

            parent.billingClient.c(
                subsParams,
                PurchaseQueryListener(queryCount, parent)
            )
        }

        // 构建一次性商品查询参数
        val inappProductsList = inappProductsMap.map { (productId,productType) ->
            o_2.b_2.a_2()
                .also {
                    it.a = productId
                    it.b = productType
                }
                .a()
        }

        if (inappProductsList.isNotEmpty()) {
            val inappParams = o_2(o_2.a_2()
                .also { it.a(inappProductsList) })

            parent.billingClient.c(
                inappParams,
                MultiEventAdapter(queryCount, parent, 3)
            )
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        // An already acknowledged purchase is skipped. Otherwise the branches below are tried in
        // order, and the first that matches reports its failure result straight to the
        // AdmobEventHandler.
        if (!purchase.isAcknowledged) {
            val purchaseToken = purchase.purchaseToken
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            // An empty-string token passes the null check above. It is caught by the TextUtils
            // check below, but only if billingClient.a() is true.
            val acknowledgeParams = com.android.billingclient.api.a_2().apply {
                a = purchaseToken
            }

            // 关联购买订单
            val listener = AdmobEventHandler(this, purchase)

            // The checks run in this order: a() is false, the token is empty, the l flag is false,
            // k returns null. Each failure is logged through billingClient.l and given to the
            // listener exactly once.
            if (!billingClient.a()) {
                val billingResult = d0_2.j
                billingClient.l(b0_2.a(2, 3, billingResult))
                listener.onAcknowledgePurchaseResponse(billingResult)
            } else if (TextUtils.isEmpty(
                    acknowledgeParams.a
                )
            ) {
                zzb.zzk(
                    "BillingClient",
                    "Please provide a valid purchase token."
                )
                val billingResult = d0_2.g
                billingClient.l(b0_2.a(26, 3, billingResult))
                listener.onAcknowledgePurchaseResponse(billingResult)
            } else if (!billingClient.l) {
                val billingResult = d0_2.b
                billingClient.l(b0_2.a(27, 3, billingResult))
                listener.onAcknowledgePurchaseResponse(billingResult)
            } else if (billingClient.k(
                    k0_2(
                        billingClient,
                        acknowledgeParams,
                        listener
                    ), 30000L, com.android.billingclient.api.l0_2(
                        billingClient, listener
                    ), billingClient.f()
                ) == null
            ) {
                val billingResult = billingClient.h()
                billingClient.l(b0_2.a(25, 3, billingResult))
                listener.onAcknowledgePurchaseResponse(billingResult)
            }
        }
    }
    /**
     * With no ownedProductStore, the method returns and leaves the purchase unacknowledged.
     * Products that pass shouldAcknowledge or isConsumed are acknowledged. All others are saved as
     * pending and updated in the store.
     */
    fun handleInAppPurchase(purchase: Purchase) {
        val manager = ownedProductStore ?: return
        // Throws if the purchase lists no products.
        val productId = purchase.products[0].toString()

        when {
            manager.shouldAcknowledge(productId) -> {
                acknowledgePurchase(purchase)
            }

            manager.isConsumed(productId) -> {
                acknowledgePurchase(purchase)
            }

            else -> {
                manager.savePendingProduct(productId)
                manager.updateProduct(productId)
            }
        }
    }

    fun fetchActive() {
        // When a() is false, the method only starts a connection. A refresh then happens only if a
        // code-0 setup result reaches onBillingSetupFinished.
        if (!billingClient.a()) {
            startConnection()
            return
        }

        coroutineScope.launch(Dispatchers.IO) {
            // The flag is cleared before querying, so the checks stop trusting the cache during
            // the refresh. Unlike setup, purchases and pendingProductIds are not emptied here.
            purchasesReady = false
            queryPurchases(this@GoogleBillingClient)
            queryProductDetails(this@GoogleBillingClient)
        }
    }

    /**
     * A cache hit answers through isActiveProduct. A connected client instead runs
     * queryPurchasesSync, whose result is not cached. Otherwise the method polls a() every 50 ms
     * for up to 2000 ms, then either starts a connection and returns false, or calls itself again.
     * The worst case blocks about 5 seconds: 2000 ms of waiting plus up to 3000 ms of query.
     */
    fun hasActivePurchaseWithRetry(): Boolean {
        // 缓存命中：直接判断（假设缓存已同步）
        if (purchasesReady) {
            return this.purchases.any {
                // A null ownedProductStore makes every comparison false, so the result is false.
                ownedProductStore?.isActiveProduct(it.products[0].toString()) == true
            }
        }

        // 缓存未初始化：检测连接，未就绪则等待后重试
        val connected = billingClient.a()
        if (connected) {
            // 场景1：连接已就绪但缓存未同步 → 主动查询一次
            val purchases = queryPurchasesSync() // 同步阻塞查询
            // A purchase with no products throws here, the same as in the cache branch.
            return purchases.any { ownedProductStore?.isActiveProduct(it.products[0].toString()) == true }
        } else {
            // 场景2：连接未就绪 → 等待连接（最多2秒）
            val stateMachineStart = System.currentTimeMillis()
            var ready = false

            while (System.currentTimeMillis() - stateMachineStart <= 2000 && !ready) {
                SystemClock.sleep(50)
                ready = billingClient.a()
            }

            if (!ready) {
                // 超时 → 触发重连并返回false
                startConnection()
                return false
            }

            // 连接成功 → 重新判断
            return hasActivePurchaseWithRetry()
        }
    }

    /**
     * The cache path calls updateProduct and isConsumed for each purchase. The query path returns
     * true for any purchase at all, without consulting ownedProductStore.
     */
    fun hasActiveSubscriptionOrPurchase(): Boolean {
        // 1. 缓存命中：直接判断（假设缓存有效）
        if (purchasesReady) {
            if (purchases.isEmpty()) return false
            purchases.forEach { purchase ->
                val manager = ownedProductStore ?: return@forEach
                val productId = purchase.products[0].toString()
                // Example: for purchases A (consumed), B (not consumed) and C, updateProduct runs
                // on A and B, the method returns true at B, and C is never touched.
                manager.updateProduct(productId)
                // 只要有一个未被消费的订单，就认为是有效的
                if (!manager.isConsumed(productId)) return true
            }
            return false
        }

        // 2. 缓存未初始化：等待连接后重试
        if (billingClient.a()) {
            // 连接已就绪 → 主动查询一次
            val purchases = queryPurchasesSync()
            // A non-empty result counts as active even if every purchase is consumed or inactive.
            return purchases.isNotEmpty()
        } else {
            // 连接未就绪 → 等待后重试
            val stateMachineStart = System.currentTimeMillis()
            var connected = false

            // 等待连接超时（最多2秒）
            while (System.currentTimeMillis() - stateMachineStart <= 2000 && !connected) {
                SystemClock.sleep(50)
                connected = billingClient.a()
            }

            if (!connected) {
                startConnection() // 触发重连
                return false     // 连接失败，返回false
            }

            // 连接成功 → 重新判断
            return hasActiveSubscriptionOrPurchase()
        }
    }

    fun startConnection() {
        // The whole body runs only when a() is false. purchasesReady is reset, so the checks stop
        // using the cache until a refresh.
        if (!billingClient.a()) {
            purchasesReady = false
            val client = billingClient
            if (client.a()) {
                zzb.zzj(
                    "BillingClient",
                    "Service connection is valid. No need to re-initialize."
                )
                client.m(
                    b0_2.c(
                        6
                    )
                )
                onBillingSetupFinished(d0_2.i)
            } else {
                // client.a is treated as a state value, with 1 and 3 matching the logged
                // connecting and closed messages. Both of these are forwarded as failure results.
                val state = client.a
                when (state) {
                    1 -> {
                        zzb.zzk(
                            "BillingClient",
                            "Client is already in the process of connecting to billing service."
                        )
                        val result = d0_2.d
                        client.l(b0_2.a(37, 6, result))
                        onBillingSetupFinished(result)
                    }

                    3 -> {
                        zzb.zzk(
                            "BillingClient",
                            "Client was already closed and can't be reused. Please create another instance."
                        )
                        val result = d0_2.j
                        client.l(b0_2.a(38, 6, result))
                        onBillingSetupFinished(result)
                    }

                    else -> {
                        // The state is set to 1 before binding and set back to 0 on every failure
                        // below, so a later call can try again.
                        client.a = 1
                        zzb.zzj(
                            "BillingClient",
                            "Starting in-app billing setup."
                        )
                        client.h = z_2(client, this)
                        val bindIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                        bindIntent.setPackage("com.android.vending")
                        // Holds the code passed to b0_2.a on failure: 41 when no service resolves,
                        // 40 for a wrong package or a missing name, 39 when bindService returns
                        // false. It stays 1 if the first entry has no serviceInfo.
                        var list = 1
                        val queryIntentServices: List<ResolveInfo>? =
                            client.e.packageManager.queryIntentServices(bindIntent, 0)
                        if (!queryIntentServices.isNullOrEmpty()) {
                            // Only the first resolved service is looked at.
                            val serviceInfo: ServiceInfo? = queryIntentServices[0].serviceInfo
                            if (serviceInfo != null) {
                                val packageName = serviceInfo.packageName
                                val serviceName = serviceInfo.name
                                if ("com.android.vending" != packageName || serviceName == null) {
                                    zzb.zzk(
                                        "BillingClient",
                                        "The device doesn't have valid Play Store."
                                    )
                                    list = 40
                                } else {
                                    val componentName = ComponentName(packageName, serviceName)
                                    val intent = Intent(bindIntent)
                                    intent.setComponent(componentName)
                                    intent.putExtra("playBillingLibraryVersion", client.b)
                                    // The flag value 1 is Context.BIND_AUTO_CREATE. A successful
                                    // bind returns without calling onBillingSetupFinished.
                                    if (client.e.bindService(
                                            intent,
                                            client.h,
                                            1
                                        )
                                    ) {
                                        zzb.zzj(
                                            "BillingClient",
                                            "Service was bonded successfully."
                                        )
                                        return
                                    }
                                    zzb.zzk(
                                        "BillingClient",
                                        "Connection to Billing service is blocked."
                                    )
                                    list = 39
                                }
                            }
                        } else {
                            list = 41
                        }
                        client.a = 0
                        zzb.zzj(
                            "BillingClient",
                            "Billing service unavailable on device."
                        )
                        // Every failed bind attempt reaches this point and reports d0_2.c with the
                        // code collected in list.
                        val result = d0_2.c
                        client.l(b0_2.a(list, 6, result))
                        onBillingSetupFinished(result)
                    }
                }
            }
        }
    }



}
