/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

import android.app.Activity;

import java.util.List;

public abstract class BillingClient {
    /**
     * TEST HOOK, set by test code only (no main code sets it): purchases that the stand-in then
     * reports, from queryPurchasesAsync and from a purchase flow for one of their products. Null or
     * empty (the default): no purchases, and every purchase flow answers USER_CANCELED.
     * Build them with new Purchase(json, signature), e.g. {"orderId":"GPA.1","productId":"id",
     * "purchaseTime":1700000000000,"purchaseToken":"token","acknowledged":true}.
     */
    public static volatile List<Purchase> testPurchases;

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params,
                                                  ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
