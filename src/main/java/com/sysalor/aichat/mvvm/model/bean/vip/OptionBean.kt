/*
 * Serializable option pairing a count, default -1, with a payment-options string.
 */
package com.sysalor.aichat.mvvm.model.bean.vip

import java.io.Serializable

data class OptionBean(
    var count: Int = -1,
    var payment_options: String = ""
) : Serializable
