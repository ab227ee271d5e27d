/*
 * Serializable product record with display and micro-unit prices, a period that defaults to one
 * day, and an optional Offer.
 */
package com.sysalor.googlepay.data

import java.io.Serializable

/**
 * 谷歌支付数据
 */
data class Product(
    //商品id
    var id: String,
    //商品类型
    var type: String,
    //token值
    var token: String,
    //价格(用户显示)
    var price: String,
    //价格(用于货币计算，微单位，1,000,000即1)
    var priceAmountMicros: Long,
    //货币的代号，例如CNY、USD
    var priceCurrencyCode: String,
    //周期单位
    var cycleUnit: CycleUnit = CycleUnit.DAY,
    //订阅商品或优惠信息的周期数
    var cycleCount: Int = 1,
    //描述
    var describe: String,

    //优惠
    var offer: Offer? = null,
) : Serializable {

    /**
     * A null offer yields null == 0L, so this is false when there is no offer.
     */
    fun hasFreeTrialPeriod() = offer?.priceAmountMicros == 0L

}
