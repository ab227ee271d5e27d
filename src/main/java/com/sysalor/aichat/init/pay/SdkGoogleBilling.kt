/*
 * Sets up the shared BillingManager state on a background coroutine when the SDK module
 * initialises. It fills in identity and type fields, creates and connects the Google billing
 * client, then attaches the PayHook listener and the strategy registry as the client's
 * owned-product store.
 */
package com.sysalor.aichat.init.pay

import android.content.Context
import billing.BillingManager
import com.sysalor.aichat.init.SdkModule
import com.sysalor.googlepay.client.GoogleBillingClient
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Google 结算服务初始化模块
 * 本模块负责初始化 Google 内购功能，设置相关参数并建立连接
 */
class SdkGoogleBilling : SdkModule {

    /**
     * 初始化 Google 结算服务
     * 该方法在一个协程中执行
     *
     * @param context 应用上下文，用于访问应用资源和系统服务
     */
    override fun initSdk(context: Context) {
        GlobalScope.launch {
            val userId = EnjoyStaInternal.getInstance().getUuid(false)
            BillingManager.pendingProductId =
                if (userId.isNullOrEmpty()) EnjoyStaInternal.getInstance().getUuid(true) else userId
            BillingManager.initialized = false
            BillingManager.pendingProductType = "googleplay"
            BillingManager.appContext = context
            BillingManager.billingClient = GoogleBillingClient(context)
            BillingManager.billingClient?.startConnection()
            // 获取 PayHook 单例（双重检查锁）
            val payHook = PayHook.instance ?: synchronized(PayHook) {
                // Re-checks inside the lock so that concurrent callers share one PayHook, stored
                // in PayHook.instance.
                PayHook.instance ?: PayHook().also { PayHook.instance = it }
            }
            BillingManager.billingClient?.subscriptionStateListener = payHook
            val registry = PayStrategyRegistry.singletonHolder.instance
            BillingManager.billingClient?.ownedProductStore = registry
        }
    }
}
