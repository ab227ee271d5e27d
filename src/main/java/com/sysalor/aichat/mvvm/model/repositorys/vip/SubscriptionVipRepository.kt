/*
 * Builds the localized product lists, price lines and trial labels shown on the VIP and SVIP
 * purchase screens, using billing products looked up through PayStrategyRegistry and
 * BillingManager. Each list builder works off a fixed set of strategy keys, resolves each key to a
 * product, formats its title and descriptions through the text helpers, and marks one item as
 * selected. That item is the first one matching the "vip_guide" product's cycle unit, or else the
 * first item in the list. getPurchasesBean derives the current purchase's id and end time. The
 * last two methods keep a daily free-trial counter in AppDataInfoManager.
 */
package com.sysalor.aichat.mvvm.model.repositorys.vip

import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.aichat.mvvm.model.bean.vip.PurchasesBean
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.common.R
import com.sysalor.googlepay.data.Product
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionVipRepository {

    companion object {
        /**
         * Created once, on first access; the default mode of Kotlin's lazy synchronizes that first
         * initialization across threads.
         */
        val instance: SubscriptionVipRepository by lazy {
            SubscriptionVipRepository()
        }
    }

    /**
     * 试用期文本描述1
     */
    fun getFreeTrialText(product: Product): String {
        // Only offers of type "freeTrial" produce text; every other offer type, and a missing
        // offer, gives an empty string.
        if ("freeTrial" == product.offer?.type) {
            // The trial length is the offer's cycle unit converted to days for its cycleCount, so
            // "3 " plus the days label if toDays yields 3.
            val count = product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0)
                .toString() + " " + App.getApp().getString(R.string.days)
            return App.getApp().getString(R.string.free_trial, count)
        }
        return ""
    }

    fun getPriceText(product: Product): String {
        // The suffix exists only when the base billing period converts to exactly 7, 30, 180 or
        // 365 days; e.g. 90 days gives an empty unitStr, so subTitle stays "".
        val unitStr = getUnitStr(product.cycleUnit.toDays(product.cycleCount))
        val subTitle = if (unitStr.isNotEmpty()) {
            "/" + unitStr
        }else{
            ""
        }
        // With no offer at all, the plain per-period price template is used with the "/unit"
        // suffix and the base price.
        if(product.offer == null){
            return App.getApp().getString(
                R.string.a250,
                subTitle,
                product.price
            )
        }
        // A free trial and a paid introductory offer use different templates; any other offer type
        // falls through to the empty string at the end.
        if ("freeTrial" == product.offer?.type) {
            return App.getApp().getString(
                R.string.trial_ends_vip_after,
                subTitle,
                product.price
            )
        } else if ("offer" == product.offer?.type) {
            // The offer period in days picks the unit label passed as the first argument, so an
            // offer lasting 7 days is described with the week label next to the offer price, then
            // the regular price and its suffix.
            val days = (product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0) ?: 0)
            return App.getApp().getString(
                R.string.z164,
                getUnitStr(days),
                product.offer?.price,
                product.price,
                subTitle
            )
        }
        return ""
    }

    /**
     * Exact-match lookup from a day count to the short period label; any other count, including 0,
     * returns "".
     */
    fun getUnitStr(timeDay: Int): String {
        when (timeDay) {
            7 -> return App.getApp().getString(R.string.week)
            30 -> return App.getApp().getString(R.string.month)
            180 -> return App.getApp().getString(R.string.six_month)
            365 -> return App.getApp().getString(R.string.year)
            else -> return ""
        }
    }

    /**
     * Same day-count match as getUnitStr, but with a separate set of labels; only the 180-day case
     * shares its string with getUnitStr. The result is used as the item title.
     */
    fun getTimeStrByDays(timeDay: Int): String {
        when (timeDay) {
            7 -> return App.getApp().getString(R.string.p682)
            30 -> return App.getApp().getString(R.string.p683)
            180 -> return App.getApp().getString(R.string.six_month)
            365 -> return App.getApp().getString(R.string.p684)
            else -> return ""
        }
    }

    /**
     * 实时获取订阅商品
     */
    suspend fun getMainSubscriptionVipProductLists(sort: Boolean): List<VipSubItemBean> {
        // Runs the billing lookups on the IO dispatcher and returns a fresh list on every call.
        return withContext(Dispatchers.IO) {
            val list = arrayListOf<VipSubItemBean>()

            // Order here is the display order, except that the preselected item can be moved to
            // the front when sort is true.
            val lists = arrayListOf(
                "vip_first_payment_item",
                "vip_second_payment_item",
                "vip_third_payment_item",
                "vip_lifetime_payment_item"
            )

            // 当前VIP状态引导图的product
            val currentGuideVipData =
                PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy("vip_guide")
            // Null when "vip_guide" has no strategy or its product is not found, in which case no
            // item is preselected by cycle unit.
            val currentProductVipGuideData =
                currentGuideVipData?.let { BillingManager.actions.findProduct(it.first, it.second) }

            // Set once an item has been preselected, so at most one item matches the guide product
            // even if several share its cycle unit.
            var hasElement = false
            lists.forEach {

                val result = PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy(it)

                // Keys without a registered strategy, or whose product is not found, are skipped,
                // so the result can hold fewer than four items or none.
                if (result != null) {
                    val currentProduct =
                        BillingManager.actions.findProduct(result.first, result.second)
                    currentProduct?.run {
                        val oldSubscribution =
                            getTimeStrByDays(
                                cycleUnit.toDays(
                                    cycleCount
                                )
                            )
                        // The lifetime item gets a fixed title and no price line, because its
                        // period may not map to a day label.
                        val title = if (it == "vip_lifetime_payment_item") {
                            App.getApp().getString(R.string.p546)
                        } else {
                            oldSubscribution
                        }

                        val freeTrialText
                                = getFreeTrialText(this)

                        val priceText
                                = if (it == "vip_lifetime_payment_item") {
                            ""
                        } else {
                            getPriceText(this)
                        }

                        var vipSubItemBean: VipSubItemBean? = null

                        if (!hasElement) { // 默认是否选中
                            // The match compares cycle units only, not cycle counts, so the first
                            // product with the same unit is chosen. The selected item carries the
                            // guide product's price and priceAmountMicros instead of its own.
                            if (currentProductVipGuideData?.cycleUnit != null &&
                                currentProductVipGuideData.cycleUnit == this.cycleUnit
                            ) {
                                hasElement = true
                                vipSubItemBean = VipSubItemBean(
                                    true,
                                    title,
                                    this,
                                    currentProductVipGuideData.price ?: "",
                                    currentProductVipGuideData.priceAmountMicros,
                                    true,
                                    firstDes = freeTrialText,
                                    secondDes = priceText
                                )
                                // With sort the matched item moves to index 0; without it, the
                                // item keeps its place in the key order.
                                if (sort) {
                                    list.add(0, vipSubItemBean)
                                } else {
                                    list.add(vipSubItemBean)
                                }
                            } else {
                                vipSubItemBean = VipSubItemBean(
                                    false,
                                    title,
                                    this,
                                    firstDes = freeTrialText,
                                    secondDes = priceText
                                )
                                list.add(vipSubItemBean)
                            }
                        } else {
                            vipSubItemBean = VipSubItemBean(
                                false,
                                title,
                                this,
                                firstDes = freeTrialText,
                                secondDes = priceText
                            )
                            list.add(vipSubItemBean)
                        }
                    }
                }
            }

            // Fallback when nothing matched the guide product: the first item is marked selected,
            // so a non-empty result always has exactly one selected item.
            if (list.isNotEmpty() && list.none { it.select }) {
                list[0].select = true
            }

            return@withContext list
        }

    }

    /**
     * 实时获取Svip订阅商品
     */
    suspend fun getSvipDefaultProductLists(): List<VipSubItemBean> {
        // Follows the same resolution and selection steps as the main VIP list. In addition, each
        // item is paired with an "off_" product whose price becomes originPrice.
        return withContext(Dispatchers.IO) {
            val list = arrayListOf<VipSubItemBean>()

            val firmlyEnabledProduct = "svip_first_payment_item"
            val secondFirmlyEnabledProduct = "svip_second_payment_item"
            val threeFirmlyEnabledProduct = "svip_third_payment_item"
            val foreverEnabledProduct = "svip_lifetime_payment_item"

            val lists = arrayListOf(
                firmlyEnabledProduct,
                secondFirmlyEnabledProduct,
                threeFirmlyEnabledProduct,
                foreverEnabledProduct
            )

            // Indexed in parallel with lists, so offLists[i] gives the original-price product for
            // lists[i]; the two lists must stay the same length and order.
            val offLists = arrayListOf(
                "off_svip_first_payment_item",
                "off_svip_second_payment_item",
                "off_svip_third_payment_item",
                "off_svip_lifetime_payment_item"
            )

            // 当前VIP状态引导图的product
            val currentGuideVipData =
                PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy("vip_guide")
            val currentProductVipGuideData =
                currentGuideVipData?.let {
                    BillingManager.actions.findProduct(it.first, it.second)
                }

            var hasElement = false
            lists.forEachIndexed { index, it ->

                val result = PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy(it)

                val offResult = PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy(offLists[index])
                // Looked up even when the main key has no strategy; if the off strategy is
                // missing, null ids are passed, and a missing product leaves originPrice "" and
                // originPriceAmountMicros 0.
                val offProduct = BillingManager.actions.findProduct(offResult?.first, offResult?.second)

                if (result != null) {
                    val currentProduct =
                        BillingManager.actions.findProduct(result.first, result.second)
                    currentProduct?.run {

                        val oldSubscribution =
                            getTimeStrByDays(
                                cycleUnit.toDays(
                                    cycleCount
                                )
                            )
                        // The lifetime SVIP item is recognised by its own key and gets the fixed
                        // title.
                        val title = if (it == foreverEnabledProduct) {
                            App.getApp().getString(R.string.p546)
                        } else {
                            oldSubscribution
                        }

                        val freeTrialText
                                = getFreeTrialText(this)

                        val priceText
                                = if (it == "vip_lifetime_payment_item") {
                            ""
                        } else {
                            getPriceText(this)
                        }

                        var vipSubItemBean: VipSubItemBean? = null

                        if (!hasElement) { // 默认是否选中
                            if (currentProductVipGuideData?.cycleUnit != null &&
                                currentProductVipGuideData.cycleUnit == this.cycleUnit
                            ) {
                                hasElement = true
                                vipSubItemBean = VipSubItemBean(
                                    true,
                                    title,
                                    this,
                                    currentProductVipGuideData.price ?: "",
                                    currentProductVipGuideData.priceAmountMicros,
                                    true,
                                    firstDes = freeTrialText,
                                    secondDes = priceText,
                                    originPrice = offProduct?.price?:"",
                                    originPriceAmountMicros = offProduct?.priceAmountMicros?:0
                                )
                                // Unlike the main list, the matched SVIP item always moves to the
                                // front, with no sort flag.
                                list.add(0, vipSubItemBean)
                            } else {
                                vipSubItemBean = VipSubItemBean(
                                    false,
                                    title,
                                    this,
                                    firstDes = freeTrialText,
                                    secondDes = priceText,
                                    originPrice = offProduct?.price?:"",
                                    originPriceAmountMicros = offProduct?.priceAmountMicros?:0
                                )
                                list.add(vipSubItemBean)
                            }
                        } else {
                            vipSubItemBean = VipSubItemBean(
                                false,
                                title,
                                this,
                                firstDes = freeTrialText,
                                secondDes = priceText,
                                originPrice = offProduct?.price?:"",
                                originPriceAmountMicros = offProduct?.priceAmountMicros?:0
                            )
                            list.add(vipSubItemBean)
                        }
                    }
                }
            }

            // Fallback selection of the first item when no cycle unit matched.
            if (list.isNotEmpty() && list.none { it.select }) {
                list[0].select = true
            }
            return@withContext list
        }

    }

    /**
     * 实时获取Svip已经订阅Svip订阅商品
     */
    suspend fun getSvipIsVipProductLists(): List<VipSubItemBean> {
        // Builds the SVIP list shown to a user who already has a purchase. Items are filtered by
        // the current product id and given upgrade offers from the "upoffer_" keys.
        return withContext(Dispatchers.IO) {

            val list = arrayListOf<VipSubItemBean>()

            val firmlyEnabledProduct = "svip_first_payment_item"
            val secondFirmlyEnabledProduct = "svip_second_payment_item"
            val threeFirmlyEnabledProduct = "svip_third_payment_item"
            val foreverEnabledProduct = "svip_lifetime_payment_item"

            val lists = arrayListOf(
                firmlyEnabledProduct,
                secondFirmlyEnabledProduct,
                threeFirmlyEnabledProduct,
                foreverEnabledProduct
            )

            // Parallel to lists by index, like offLists in the default SVIP builder.
            val upOfferlists = arrayListOf(
                "upoffer_svip_first_payment_item",
                "upoffer_svip_second_payment_item",
                "upoffer_svip_third_payment_item",
                "upoffer_svip_lifetime_payment_item"
            )

            // The id of the first current purchase, or the PurchasesBean default when there are no
            // purchases or its product cannot be resolved.
            val currentProductId = getPurchasesBean().productId

            // 当前VIP状态引导图的product
            val currentGuideVipData =
                PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy("vip_guide")
            val currentProductVipGuideData =
                currentGuideVipData?.let {
                    BillingManager.actions.findProduct(it.first, it.second)
                }

            var hasElement = false
            lists.forEachIndexed { index, it ->

                val result = PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy(it)

                if (result != null) {
                    val currentProduct =
                        BillingManager.actions.findProduct(result.first, result.second)
                    // An unresolved product yields "" here, which passes every filter below; the
                    // run block later skips it anyway.
                    val id = currentProduct?.id ?: ""

                    // 不显示比当前订阅周期更短的商品
                    val canShow = when {
                        // Substring checks on the ids, tried in this order. A "week" purchase
                        // shows everything, a "month" purchase hides ids containing "week", and a
                        // "year" purchase hides ids containing "week" or "month". Any other id
                        // shows all items.
                        currentProductId.contains("week") -> true
                        currentProductId.contains("month") -> !id.contains("week")
                        currentProductId.contains("year") && (id.contains("week") || id.contains("month")) -> false
                        else -> true
                    }

                    if (canShow) {

                        val upOfferResult = PayStrategyRegistry.singletonHolder.getInstance()
                            .findStrategy(upOfferlists[index])
                        val upOfferProduct = upOfferResult?.let {
                            BillingManager.actions.findProduct(it.first, it.second)
                        }

                        // Replaces the product's offer with the upgrade product's offer, and sets
                        // it to null when there is no upgrade strategy or product.
                        currentProduct?.offer = upOfferProduct?.offer

                        currentProduct?.run {

                            val oldSubscribution = getTimeStrByDays(cycleUnit.toDays(cycleCount))
                            val title = if (it == foreverEnabledProduct) {
                                App.getApp().getString(R.string.p546)
                            } else {
                                oldSubscribution
                            }

                            var vipSubItemBean: VipSubItemBean? = null

                            if (!hasElement) { // 默认是否选中
                                if (currentProductVipGuideData?.cycleUnit != null &&
                                    currentProductVipGuideData.cycleUnit == this.cycleUnit
                                ) {
                                    hasElement = true
                                    // These items get no firstDes or secondDes text, only the
                                    // title and product, so no trial or price line is built here.
                                    vipSubItemBean = VipSubItemBean(true, title, this, currentProductVipGuideData.price ?: "", currentProductVipGuideData.priceAmountMicros, true)
                                    list.add(0, vipSubItemBean)
                                } else {
                                    vipSubItemBean = VipSubItemBean(false,title,this)
                                    list.add(vipSubItemBean)
                                }
                            } else {
                                vipSubItemBean = VipSubItemBean(false,title,this)
                                list.add(vipSubItemBean)
                            }
                        }
                    }
                }
            }

            // Same first-item fallback as the other builders.
            if (list.isNotEmpty() && list.none { it.select }) {
                list[0].select = true
            }
            return@withContext list
        }

    }

    /**
     * 获取时间
     */
    fun getPurchasesBean(): PurchasesBean {
        // Only the first purchase and its first product id are used; any further purchases or
        // products are ignored.
        val purchasesList = BillingManager.actions.getPurchases()

        // A null or empty purchase list returns the default PurchasesBean, as does every failure
        // path below.
        if (purchasesList.isNullOrEmpty()) {
            return PurchasesBean()
        }

        try {
            val productId = purchasesList[0].products[0]

            // The strategy for this id supplies the product type; when no strategy is registered,
            // the lookup assumes "subs".
            val subProductIdResult =
                PayStrategyRegistry.singletonHolder.getInstance().strategies[productId]

            val purchasesProductBean =
                BillingManager.actions.findProduct(productId, subProductIdResult?.second ?: "subs")

            if (purchasesProductBean != null) {
                val purchasesBean = PurchasesBean(productId)

                // 到期时间 = 购买时间 + 一个订阅周期
                val cycleUnit =
                    purchasesProductBean.cycleUnit
                        .toDays(purchasesProductBean.cycleCount)

                val calendar = Calendar.getInstance()
                calendar.timeInMillis = purchasesList[0].purchaseTime
                // Adding to DAY_OF_MONTH rolls over month and year boundaries, so the end date
                // stays correct across month ends.
                calendar.add(Calendar.DAY_OF_MONTH, cycleUnit)

                purchasesBean.endTime = calendar.timeInMillis

                return purchasesBean
            }

        } catch (e: Exception) {
            // Failures such as a purchase with an empty products list are only logged, and the
            // method falls through to an empty PurchasesBean.
            e.printStackTrace()
        }

        return PurchasesBean()
    }

    /**
     * 记录免费试用次数
     */
    suspend fun recordFreeTrialCount() {
        withContext(Dispatchers.IO) {
            // The count is kept per day through today's record; if there is no record for today,
            // nothing is counted or saved.
            val data = AppDataInfoManager.instance.getTodayData()
            data?.run {
                // Incremented on the record and saved back as a whole, so a concurrent
                // read-modify-write of the same record could lose a count.
                freeTrialCount++
                AppDataInfoManager.instance.saveAppData(this)
            }
        }
    }

    /**
     * 是否有免费试用
     */
    suspend fun showFreeTrial(): Boolean {
        return try {
            val data = AppDataInfoManager.instance.getTodayData()
            // The elvis binds tighter than <=, so this is (count or 0) <= 2. It is true with no
            // record for today or a count of 0, 1 or 2, and false from 3 on.
            data?.freeTrialCount ?: 0 <= 2
        } catch (e: Exception) {
            // Any failure while reading today's data hides the free trial rather than offering it.
            false
        }
    }

}
