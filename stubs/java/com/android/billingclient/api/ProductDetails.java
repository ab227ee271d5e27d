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

import java.util.List;

/** The products the stand-in gives; the members are in k_2 (see there). */
public final class ProductDetails extends k_2 {
    ProductDetails(JSONObject entry) {
        super(entry);
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        /** pricingPhases */
        public final PricingPhases b;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.b = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return b;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        final String formattedPrice;
        final long priceAmountMicros;
        final String priceCurrencyCode;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
