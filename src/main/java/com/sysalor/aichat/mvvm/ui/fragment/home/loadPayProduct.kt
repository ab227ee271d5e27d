/*
 * Resolves the setting screen's pay product and writes it into the caller's shared reference.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import billing.BillingManager
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.googlepay.data.Product
import kotlin.jvm.internal.Ref

internal suspend fun loadPayProduct(payProduct: Ref.ObjectRef<Product?>) {
    // If no strategy matches, the reference keeps its previous value.
    PayStrategyRegistry.singletonHolder.instance.findStrategy("setting_payment_pay_id")
        ?.run { payProduct.element = BillingManager.actions.findProduct(first, second) }
}
