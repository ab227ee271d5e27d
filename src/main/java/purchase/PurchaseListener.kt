package purchase

/** The purchase result callback under the name the VIP pages implement. */
typealias PurchaseListener = PurchaseCallback
