/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

/** The acknowledge timeout answer (minified name). */
public final class l0_2 implements Runnable {
    private final c_2 client;
    private final AcknowledgePurchaseResponseListener listener;

    public l0_2(c_2 client, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        f_2 result = new f_2(-3, "Timeout communicating with service.");
        client.l(b0_2.a(24, 3, result));
        listener.onAcknowledgePurchaseResponse(result);
    }
}
