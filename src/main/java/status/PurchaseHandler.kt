package status

import com.android.billingclient.api.Purchase

/**
 * Told of purchase steps and of the VIP state the purchases give (PayHook implements it).
 */
interface PurchaseHandler {
    fun updateAdConfigs(isVip: Boolean)
    fun registerDevice()
    fun reportPurchase()
    fun updateVip(isVip: Boolean)
    fun onSubscriptionChanged(isVip: Boolean)
    fun reportPurchase(purchase: Purchase)

    // The same steps under the names the billing callers use.
    fun onPurchaseStart() = registerDevice()
    fun onPayStart() = registerDevice()
    fun onPurchaseLaunch() = reportPurchase()
    fun onLaunchBillingFlow() = reportPurchase()
    fun onPurchaseSuccess(purchase: Purchase) = reportPurchase(purchase)
    fun setPurchased(purchased: Boolean) = onSubscriptionChanged(purchased)
    fun onPurchaseChanged(isVip: Boolean) = updateVip(isVip)
    fun setVip(isVip: Boolean) = updateVip(isVip)
    fun onEntitlementChanged(isVip: Boolean) = updateAdConfigs(isVip)
    fun setAdFree(adFree: Boolean) = updateAdConfigs(adFree)
}
