/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

/** The library's log events (minified name); here plain text for the log. */
public final class b0_2 {
    private b0_2() {
    }

    public static String a(int reason, int operation, f_2 result) {
        return "billing failure: reason=" + reason + " operation=" + operation + " result=" + result;
    }

    public static String c(int operation) {
        return "billing success: operation=" + operation;
    }
}
