/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    /** originalJson */
    public final String a;
    /** signature */
    public final String b;
    private final transient JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.a = jsonPurchaseInfo;
        this.b = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return a;
    }

    public String getOrderId() {
        String orderId = json.optString("orderId");
        return orderId.isEmpty() ? null : orderId;
    }

    /** getProducts under its minified name */
    public ArrayList<String> b() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public List<String> getProducts() {
        return b();
    }

    public ArrayList<String> getSkus() {
        return b();
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
