/*
 * Holds one shared repository that credits ad-reward free uses and builds the list of one-time
 * purchase options. addFreeTimes waits for the free-plan service to return usage info, reports the
 * reward, then copies the server's reward count into the locally stored plan row.
 * getOneTimeProducts reads a payment strategy JSON from remote config, or from a bundled asset
 * when remote config returns an empty string. It keeps the usable options and pairs each one with
 * a billing product located through the strategy registry.
 */
package com.sysalor.aichat.mvvm.model.repositorys.vip

import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.aichat.mvvm.model.bean.vip.OneTimeProductBean
import com.sysalor.aichat.mvvm.model.bean.vip.OptionBean
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.ServiceFreePlanInfoRepository
import com.sysalor.common.util.AssetsUtil
import com.sysalor.googlepay.data.Product
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import app.chat.dao.LocalFreePlanDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONObject

class OneTimeProductRepository {

    private val localFreePlanInfoDao: LocalFreePlanDao = AppDatabase.getInstance(App.getAppContext()).localFreePlanDao()

    companion object {
        // The JvmName rename keeps this property's generated getter from clashing on the JVM with
        // the getInstance function below, which returns this one lazily created object.
        @get:JvmName("lazyInstance") private val instance: OneTimeProductRepository by lazy {
            OneTimeProductRepository()
        }

        fun getInstance(): OneTimeProductRepository {
            return instance
        }
    }

    /**
     * reCount is the number of retries left; for example reCount 2 makes up to three attempts with
     * a one-second delay before each retry and returns an empty string if usage info never
     * arrives, while any non-null usage info ends in "成功" whatever the increment status.
     */
    suspend fun addFreeTimes(adId: String, reCount: Int): String? {
        val freePlanUsedInfo = ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo()
        if (freePlanUsedInfo != null) {
            val addUserIncentiveCount = ServiceFreePlanInfoRepository.getInstance().addUserIncentiveCount(adId)
            if (addUserIncentiveCount?.status == "success") {
                // If the refreshed info is null, the reward still counts as a success and the
                // local row is left unchanged.
                val newUserInfo = ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo() ?: return "成功"
                // 更新本地免费计划使用信息
                getLocalFreePlanInfo()?.let {
                    it.excitationNumber = newUserInfo.excitationNumber
                    // 更新数据库
                    localFreePlanInfoDao.insertPlan(it)
                }
                return "成功"
            } else {
                return "成功"
            }
        } else {
            // delay 1s
            delay(1000)
            // Tracing reCount 0: the fetch fails, then after the delay 0 - 1 < 0 holds, so an
            // empty string is returned without a further attempt.
            if (reCount - 1 < 0) {
                return ""
            }
            return addFreeTimes(adId, reCount - 1)
        }
    }

    /**
     * 获取本地免费计划信息
     */
    private suspend fun getFreePlanInfoData(): LocalFreePlanInfo? = withContext(Dispatchers.IO) {
        // Any DAO exception becomes null, so callers skip the local update.
        try {
            localFreePlanInfoDao.fetchPlan()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取本地免费计划信息
     */
    private suspend fun getLocalFreePlanInfo(): LocalFreePlanInfo? = withContext(Dispatchers.IO) {
        try {
            localFreePlanInfoDao.fetchPlan()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取OneTime支付策略
     */
    fun getOneTimePaymentStrategy(): String {
        var strategy = FirebaseRemoteConfig.getInstance()
            .getString("one_time_payment")
        if (strategy.isNotEmpty()) {
            Logger.tag("oneTimePayment")
            Logger.d("使用Firebase支付策略-strategy:$strategy")
        }
        if (strategy.isEmpty()) {
            strategy =
                AssetsUtil.getAssetsFile(App.getAppContext(), "payment/OneTimePayment.json")
            Logger.tag("oneTimePayment")
            Logger.d("使用本地策略-strategy:$strategy")
        }
        return strategy
    }

    /**
     * 获取OneTime订阅商品
     */
    suspend fun getOneTimeProducts(): List<OneTimeProductBean> = withContext(Dispatchers.IO) {
        val paymentStrategy = getOneTimePaymentStrategy()
        // 解析策略数据
        val jsonObject = JSONObject(paymentStrategy)
        // 支付选项
        val paymentOptions = arrayListOf<OptionBean>()
        // 页面支付选项
        if (jsonObject.has("option")) {
            val optionArray = jsonObject.getJSONArray("option")
            for (i in 0 until optionArray.length()) {
                val optionBean = Gson().fromJson(optionArray.get(i).toString(), OptionBean::class.java)
                // Options with a zero count or no payment options are dropped before any product
                // lookup.
                if (optionBean.count != 0 && optionBean.payment_options.isNotEmpty()) {
                    paymentOptions.add(optionBean)
                }
            }
        }
        // 转换成product
        val paymentOptionBeans = arrayListOf<OneTimeProductBean>()
        var product: Product? = null
        paymentOptions.forEachIndexed { index, optionBean ->
            val productID = "free_plan${paymentOptions[index].count}"
            // get strategy Id
            val pair = PayStrategyRegistry.singletonHolder.getInstance().findStrategy(productID)
            // get product
            if (pair != null) {
                product = BillingManager.actions.findProduct(
                    pair.first,
                    pair.second
                )
            }
            // Options without a product are skipped, and the rest keep their order from the
            // strategy JSON.
            if (product != null) {
                paymentOptionBeans.add(
                    OneTimeProductBean(
                        false,
                        paymentOptions[index].count,
                        product!!.price,
                        product!!.priceAmountMicros,
                        product!!.priceCurrencyCode,
                        product!!.id,
                        product!!.type,
                        optionBean
                    )
                )
            }
        }
        return@withContext paymentOptionBeans
    }
}
