package purchase

/**
 * The products the app sells and how each is treated (PayStrategyRegistry implements it):
 * "iap" products are consumables that grant no VIP, "svip" products are the SVIP plans,
 * permanent products are lifetime VIP.
 */
interface ProductRepository {
    /** strategy key -> (product id, "subs" or "inapp") */
    fun getProducts(): Map<String, Pair<String, String>>
    fun addProduct(productId: String)
    fun removeProduct(productId: String)
    fun isIap(productId: String): Boolean
    fun isSvip(productId: String): Boolean
    fun isPermanent(productId: String): Boolean

    // The same steps under the names the billing callers use.
    fun saveProduct(productId: String) = addProduct(productId)
    fun saveProductId(productId: String) = addProduct(productId)
    fun add(productId: String) = addProduct(productId)
    fun savePendingProduct(productId: String) = addProduct(productId)
    fun updateProduct(productId: String) = addProduct(productId)
    fun onConsumablePurchase(productId: String) = removeProduct(productId)
    fun hasProduct(productId: String) = isIap(productId)
    fun isConsumed(productId: String) = isIap(productId)
    fun shouldAcknowledge(productId: String) = isPermanent(productId)
    fun contains(productId: String) = isPermanent(productId)
    fun isOwned(productId: String) = isPermanent(productId)
    fun isLifetimeProduct(productId: String) = isPermanent(productId)
    fun isActiveProduct(productId: String) = isSvip(productId)
    fun isSubscription(productId: String) = isSvip(productId)
    fun isNonConsumable(productId: String) = isPermanent(productId)
}
