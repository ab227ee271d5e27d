/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

/** The library's fixed BillingResult values (minified name). */
public final class d0_2 {
    /** FEATURE_NOT_SUPPORTED */
    public static final f_2 b = new f_2(-2, "Client does not support the feature.");
    /** BILLING_UNAVAILABLE */
    public static final f_2 c = new f_2(3, "Billing service unavailable on device.");
    /** DEVELOPER_ERROR: already connecting */
    public static final f_2 d = new f_2(5, "Client is already in the process of connecting to billing service.");
    /** DEVELOPER_ERROR: bad purchase token */
    public static final f_2 g = new f_2(5, "Invalid purchase token.");
    /** OK */
    public static final f_2 i = new f_2(0, "");
    /** SERVICE_DISCONNECTED */
    public static final f_2 j = new f_2(-1, "Service connection is disconnected.");

    private d0_2() {
    }
}
