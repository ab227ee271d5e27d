package com.sysalor.aichat.mvvm.ui.fragment.home

import billing.BillingManager

// True if any purchase's first product is owned according to the product repository.
internal suspend fun isLifetimePurchased(): Boolean {
    return BillingManager.billingClient?.run {
        // Cached purchases are used once ready; otherwise they are queried.
        val list = if (purchasesReady) purchases else queryPurchasesSync()
        // A missing billing client or repository counts as not owned.
        list.any { ownedProductStore?.isOwned(it.products[0]) ?: false }
    } ?: false
}
