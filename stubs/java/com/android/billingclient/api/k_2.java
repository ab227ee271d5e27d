/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built from one catalogue entry: productId, type ("subs" / "inapp"), title, description,
 * formattedPrice, priceAmountMicros, priceCurrencyCode, and for "subs" billingPeriod (ISO 8601, e.g.
 * P1M), optionally freeTrialPeriod (e.g. P3D) and introductoryPrice {formattedPrice, priceAmountMicros,
 * billingPeriod}. A subscription has one offer whose pricing phases are [free trial or introductory
 * price, base plan] or [base plan]; a one-time product has its one-time offer.
 *
 * k_2 is ProductDetails under its minified name. The app moves values between the two names both ways,
 * so this class holds the members and ProductDetails extends it: every product the stand-in gives is a
 * ProductDetails, hence also a k_2.
 */
public class k_2 {
    /** productId */
    public final String c;
    /** productType */
    public final String d;
    /** subscriptionOfferDetails (null for one-time products) */
    public final List<ProductDetails.SubscriptionOfferDetails> i;
    private final String title;
    private final String description;
    private final ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    k_2(JSONObject entry) {
        this.c = entry.optString("productId");
        this.d = entry.optString("type");
        this.title = entry.optString("title");
        this.description = entry.optString("description");
        ProductDetails.PricingPhase base = new ProductDetails.PricingPhase(entry.optString("formattedPrice"),
                entry.optLong("priceAmountMicros"), entry.optString("priceCurrencyCode"),
                entry.optString("billingPeriod"));
        if (BillingClient.ProductType.SUBS.equals(d)) {
            List<ProductDetails.PricingPhase> phases = new ArrayList<>();
            String trial = entry.optString("freeTrialPeriod");
            JSONObject intro = entry.optJSONObject("introductoryPrice");
            if (!trial.isEmpty()) {
                phases.add(new ProductDetails.PricingPhase("Free", 0L, base.priceCurrencyCode, trial));
            } else if (intro != null) {
                phases.add(new ProductDetails.PricingPhase(intro.optString("formattedPrice"), intro.optLong("priceAmountMicros"),
                        base.priceCurrencyCode, intro.optString("billingPeriod")));
            }
            phases.add(base);
            String offerToken = "stand-in-offer:" + c + (phases.size() > 1 ? ":intro" : "");
            this.i = Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(offerToken, new ProductDetails.PricingPhases(phases)));
            this.oneTimePurchaseOfferDetails = null;
        } else {
            this.i = null;
            this.oneTimePurchaseOfferDetails = new ProductDetails.OneTimePurchaseOfferDetails(base.formattedPrice,
                    base.priceAmountMicros, base.priceCurrencyCode);
        }
    }

    public String getProductId() {
        return c;
    }

    public String getProductType() {
        return d;
    }

    public String getDescription() {
        return description;
    }

    public List<ProductDetails.SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return i;
    }

    /** getOneTimePurchaseOfferDetails under its minified name */
    public ProductDetails.OneTimePurchaseOfferDetails a() {
        return oneTimePurchaseOfferDetails;
    }

    public ProductDetails.OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + c + "', productType='" + d + "', title='" + title + "'}";
    }
}
