/*
 * Serializable ad strategy whose Gson names also accept the AdCount and Adrandom keys; useCount
 * and type can be reassigned.
 */
package com.sysalor.aichat.mvvm.model.bean.ad

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdStrategyBean(
    @SerializedName(
        value = "adCount",
        alternate = ["AdCount"]
    ) val adCount: Int = 0,
    @SerializedName(
        value = "adRandom",
        alternate = ["Adrandom"]
    ) val adRandom: Int = AD_COUNT_MAX,
    var useCount: Int = 0,
    var type: String = "admob"
): Serializable {
    companion object {
        /**
         * Zero; the constructor's default for adRandom.
         */
        const val AD_COUNT_MAX = 0
    }
}
