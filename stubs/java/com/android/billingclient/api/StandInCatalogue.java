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
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in only: the product catalogue, read once from the class path resource billing/catalogue.json. */
final class StandInCatalogue {
    private static Map<String, JSONObject> products;

    private StandInCatalogue() {
    }

    static synchronized Map<String, JSONObject> products() {
        if (products == null) {
            Map<String, JSONObject> map = new LinkedHashMap<>();
            try (InputStream in = StandInCatalogue.class.getClassLoader().getResourceAsStream("billing/catalogue.json")) {
                if (in == null) {
                    throw new IllegalStateException("billing/catalogue.json is not on the class path");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                JSONArray list = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))
                        .getJSONArray("products");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    map.put(entry.getString("productId"), entry);
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("billing/catalogue.json cannot be read", e);
            }
            products = map;
        }
        return products;
    }

    /** The catalogue's type of a product; one it does not hold counts as a subscription. */
    static String typeOf(String productId) {
        JSONObject entry = products().get(productId);
        return entry != null ? entry.optString("type") : BillingClient.ProductType.SUBS;
    }
}
