package com.sysalor.aichat.mvvm.model.bean.vip

import com.sysalor.googlepay.data.Product
import java.io.Serializable

/**
 *
 * @param select 是否选中
 * @param title item标题
 * @param product Product
 * @param guideVipPrice 价格
 * @param isRecommend 是否推荐
 */
data class VipSubItemBean(
    var select: Boolean,
    var title: String = "",
    var product: Product,
    var guideVipPrice: String = "",
    var guideVipPriceAmountMicros: Long = 0L,
    var isRecommend: Boolean = false,
    var firstDes: String = "",
    var secondDes: String = "",
    var originPrice: String = "",
    var originPriceAmountMicros: Long = 0L
) :
    Serializable {
    /**
     * Example: 3,000,000 product micros against 10,000,000 guide micros gives "70". Fractions are
     * truncated, a dearer product gives a negative value, and zero guide micros gives
     * Int.MIN_VALUE.
     */
    fun getGuideVipProductSalePercentage() =
        (((1f - product.priceAmountMicros.toFloat() / guideVipPriceAmountMicros.toFloat())) * 100).toInt()
            .toString()
}
