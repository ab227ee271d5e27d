/*
 * Backs the VIP subscription screen. It loads product lists from SubscriptionVipRepository, keeps
 * the preselected product in a state flow, and reads or increments per-day counters from
 * AppDataInfoManager to decide whether redeem and one-time offers may show. Each list loader
 * pushes the first item marked select into selectedProductState, so observers of
 * selectedProductFlow see the choice once a list has loaded. Billing products are found by mapping
 * a pay id through PayStrategyRegistry to a pair passed to BillingManager.actions.findProduct.
 */
package com.sysalor.aichat.mvvm.viewmodel.vip

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.aichat.remote.FirebaseRemoteConfigs
import com.sysalor.common.R
import com.sysalor.googlepay.data.Product
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.Date

import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

import billing.BillingManager

class SubscriptionVipViewModel(application: Application) : AndroidViewModel(application) {

    private val selectedProductState = MutableStateFlow<Product?>(null)

    /**
     * Same flow object as selectedProductState; it stays null until a loaded list has a selected
     * item or setSelectedProduct gets a non-null product.
     */
    var selectedProductFlow = selectedProductState

    suspend fun getMainSubscriptionVipProductLists(isVip: Boolean): List<VipSubItemBean> {
        val lists =
            SubscriptionVipRepository.instance.getMainSubscriptionVipProductLists(isVip)
        // Only the first selected item counts; if no item is selected, the earlier selection stays
        // in the flow.
        lists.firstOrNull { it.select }?.let {
            setSelectedProduct(it.product)
        }
        return lists
    }

    fun isPaymentSwitchOn(): Boolean {
        SubscriptionVipRepository.instance
        FirebaseRemoteConfigs.instance
        var paymentSwitch = true
        try {
            // Any throwable while reading "payment_switch" leaves the result true.
            paymentSwitch = FirebaseRemoteConfig.getInstance().getBoolean("payment_switch")
        } catch (e: Throwable) {
            // keep the default when remote config is unavailable
        }
        return paymentSwitch
    }

    fun getPayProduct(payId: String): Product? {
        SubscriptionVipRepository.instance
        // An unknown pay id gives a null pair, and then no product.
        val pair = PayStrategyRegistry.singletonHolder.getInstance().findStrategy(payId)
        return if (pair != null) BillingManager.actions.findProduct(pair.first, pair.second) else null
    }

    suspend fun getSvipDefaultProductLists(): List<VipSubItemBean> {
        val lists = SubscriptionVipRepository.instance.getSvipDefaultProductLists()
        lists.firstOrNull { it.select }?.let {
            setSelectedProduct(it.product)
        }
        return lists
    }

    suspend fun getSvipIsVipProductLists(): List<VipSubItemBean> {
        val lists = SubscriptionVipRepository.instance.getSvipIsVipProductLists()
        lists.firstOrNull { it.select }?.let {
            setSelectedProduct(it.product)
        }
        return lists
    }

    suspend fun isRedeem(): Boolean {
        val data = AppDataInfoManager.instance.getTodayData()
        // A missing day record counts as zero redeems, so the offer is allowed at most once per
        // recorded day.
        if ((data?.redeemCount ?: 0) >= 1) {
            return false
        }
        val pair = PayStrategyRegistry.singletonHolder.getInstance().findStrategy("payment_fail_guide_app_pay_id")
        if (pair != null && BillingManager.actions.findProduct(pair.first, pair.second) != null) {
            // With no day record the method still returns true but stores nothing, so the next
            // call can pass again.
            if (data != null) {
                data.redeemCount = data.redeemCount + 1
                AppDataInfoManager.instance.saveAppData(data)
            }
            return true
        }
        return false
    }

    suspend fun recordFreeTrialCount() {
        withContext(Dispatchers.IO) {
            SubscriptionVipRepository.instance.recordFreeTrialCount()
        }
    }

    /**
     * 产品价格文案
     */
    fun getProductPriceText(product: Product): String =
        SubscriptionVipRepository.instance.getPriceText(product)

    fun getProductPeriodText(product: Product): String =
        SubscriptionVipRepository.instance.getFreeTrialText(product)

    fun getVipItemTitle(index: Int): String =
        SubscriptionVipRepository.instance.getTimeStrByDays(index)

    fun fetchVipState() = SubscriptionVipRepository.instance.getPurchasesBean()

    /**
     * 设置选中的产品
     */
    fun setSelectedProduct(product: Product?) {
        // Null is ignored, so once set, the flow never returns to null through this method.
        if (product == null) return
        selectedProductState.value = product
    }

    /**
     * 获取免费试用重置时间文案
     */
    suspend fun getFreeTrialResetTimeInfo(): String {
        // Without local free plan info, or with trials still available, the label is empty.
        val freePlanInfo = FreePlanRepository.getInstance().getLocalFreePlanInfo()
            ?: return ""

        //可用次数大于0不显示额外文案
        if (freePlanInfo.availableCount() > 0) {
            return ""
        }

        //免费试用重置时间距离现在
        val nowTime = Date(System.currentTimeMillis())
        val nextRechargeTime = Date(freePlanInfo.planEndDate)
        // Negative once planEndDate has passed, which falls into the h1Time <= 1 branch.
        val nextRechargeMs = (nextRechargeTime.time - nowTime.time).toFloat()
        val h24TimeMs = (1000 * 60 * 60 * 24).toFloat()
        val h24Days = nextRechargeMs / h24TimeMs
        val h1TimeMs = (1000 * 60 * 60).toFloat()
        val h1Time = nextRechargeMs / h1TimeMs
        // Branches by hours left: 30 h gives z118 with 2; 50 h gives ceil(2.08) = 3 days; 0.5 h
        // gives z120 with 1; 10.2 h gives z119 with 11. Values from 24 to 25 h also reach z119, so
        // 24.5 h gives 25.
        val hourFormatLabel = if (h1Time in 25f..47f) {
            App.getApp().getString(R.string.z118, 2)
        } else if (h1Time > 47f) {
            App.getApp().getString(R.string.z118, ceil(h24Days).toInt())
        } else if (h1Time <= 1) {
            App.getApp().getString(R.string.z120, 1)
        } else {
            App.getApp().getString(R.string.z119, ceil(h1Time).toInt())
        }
        // The chosen label is then placed inside z136.
        return App.getApp().getString(R.string.z136, hourFormatLabel)
    }

    suspend fun recordOneTimeCount() {
        withContext(Dispatchers.IO) {
            // If there is no day record, nothing is counted.
            AppDataInfoManager.instance.getTodayData()?.let { data ->
                data.oneTimeCount = data.oneTimeCount + 1
                AppDataInfoManager.instance.saveAppData(data)
            }
        }
    }

    /**
     * 一次性商品弹框，显示规则
     */
    suspend fun showOneTimeByVipMain(): Boolean {
        // A failed read hides the one-time offer; otherwise it shows only while today's count is
        // below 1.
        return try {
            val data = AppDataInfoManager.instance.getTodayData()
            val oneTimeCount = data?.oneTimeCount ?: 0
            oneTimeCount < 1
        } catch (e: Exception) {
            false
        }
    }
}
