package listener

/** The purchase result callback under the name BillingManager takes. */
typealias PurchaseListener = purchase.PurchaseCallback
