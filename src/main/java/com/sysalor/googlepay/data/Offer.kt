/*
 * Serializable record of an offer's price and period; type holds one of the companion constants
 * and defaults to OFFER_TYPE_OFFER.
 */
package com.sysalor.googlepay.data

import java.io.Serializable

data class Offer(
    var type: String = OFFER_TYPE_OFFER,
    var price: String,
    var priceAmountMicros: Long,
    var priceCurrencyCode: String,
    var cycleUnit: CycleUnit,
    var cycleCount: Int,
    var describe: String,
) : Serializable {

    companion object {
        //优惠推荐
        const val OFFER_TYPE_OFFER = "offer"

        //免费试用
        const val OFFER_TYPE_FREE_TRIAL = "freeTrial"
    }
}
