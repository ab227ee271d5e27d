package subscription

/** The purchase handler under the name GoogleBillingClient holds. */
typealias SubscriptionStateListener = status.PurchaseHandler
