/*
 * Serializable one-time product whose unit price divides the micro-unit total by the option count
 * and puts the currency code in front.
 */
package com.sysalor.aichat.mvvm.model.bean.vip

import java.io.Serializable
import java.math.RoundingMode
import java.text.DecimalFormat

data class OneTimeProductBean(
    var select: Boolean = false,
    var title: Int = 0,
    var totalPrice: String = "",
    var priceAmountMicros: Long = 0L,//以微为单位的价格
    var priceCurrencyCode: String = "",//货币代码
    var productId: String = "",
    var productType: String,
    var optionBean: OptionBean
) : Serializable {

    /**
     * Rounds down to at most two decimals and drops trailing zeros, so 2.999 gives 2.99 and 3.0
     * gives 3.
     */
    private fun getNoMoreThanTwoDigits(number: Double): String {
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(number)
    }

    fun getOneTimeUnitPrice(): String {
        // Micros become units, so 4990000 becomes 4.99, and with count 2 the result reads USD
        // 2.49.
        val totailPrice = priceAmountMicros / 1000000f
        return priceCurrencyCode + " " + getNoMoreThanTwoDigits(((totailPrice / optionBean.count).toDouble()))
    }
}
