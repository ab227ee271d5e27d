package purchase

/**
 * Result of a purchase flow: code -2 verifying, 0 paid, 1 cancelled or failed, 2 billing
 * unavailable, 5 already owned; then a message and a detail (token or reason).
 */
interface PurchaseCallback {
    fun onPurchases(code: Int, msg: String?, detail: String?)
}
