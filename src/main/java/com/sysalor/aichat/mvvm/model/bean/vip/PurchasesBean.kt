/*
 * Serializable purchase record whose end time is set apart from the constructor.
 */
package com.sysalor.aichat.mvvm.model.bean.vip

import java.io.Serializable

class PurchasesBean(
    var productId: String = ""
) : Serializable {
    var endTime: Long = 0
}
