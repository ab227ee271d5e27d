/*
 * Gathers callback items into the shared results list: a adds purchases only when billingResult.a
 * is 0 and the list is non-empty, while b adds all its items and overwrites the shared counter
 * with billingResult.a.
 */
package com.sysalor.googlepay.client

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.f_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import kotlin.jvm.internal.Ref

class PurchaseCollector(
    val responseCode: Ref.IntRef,
    val results: ArrayList<Any>
) : m_2, l_2 {

    constructor(results: ArrayList<Any>, responseCode: Ref.IntRef) : this(responseCode, results)

    override fun a(billingResult: f_2, list: List<Purchase>) {
        if (billingResult.a == 0 && list.isNotEmpty()) {
            results.addAll(list)
        }
        // Counts every call, even failed or empty ones.
        responseCode.element++
    }

    override fun b(billingResult: f_2, list: List<k_2>) {
        results.addAll(list)
        responseCode.element = billingResult.a
    }
}
