package billing

/** The purchase result callback under the name GoogleBillingClient holds. */
typealias PurchaseListener = purchase.PurchaseCallback
