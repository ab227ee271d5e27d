/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** QueryProductDetailsParams under its minified name (a_2 = Builder, b_2 = Product, b_2.a_2 = Product.Builder). */
public final class o_2 extends QueryProductDetailsParams {
    public o_2(a_2 builder) {
        super(builder.productList);
    }

    /** Builder */
    public static final class a_2 {
        final List<b_2> productList = new ArrayList<>();

        /** setProductList */
        public a_2 a(List<b_2> productList) {
            this.productList.clear();
            this.productList.addAll(productList);
            return this;
        }
    }

    /** Product */
    public static final class b_2 extends QueryProductDetailsParams.Product {
        b_2(String productId, String productType) {
            super(productId, productType);
        }

        /** Product.Builder */
        public static final class a_2 {
            /** productId */
            public String a;
            /** productType */
            public String b;

            /** build */
            public b_2 a() {
                return new b_2(a, b);
            }
        }
    }
}
