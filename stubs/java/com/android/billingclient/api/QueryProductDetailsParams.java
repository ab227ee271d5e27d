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

public class QueryProductDetailsParams {
    final List<Product> productList;

    QueryProductDetailsParams(List<? extends Product> productList) {
        this.productList = new ArrayList<>(productList);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Product> productList = new ArrayList<>();

        public Builder setProductList(List<Product> productList) {
            this.productList.clear();
            this.productList.addAll(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    public static class Product {
        final String productId;
        final String productType;

        Product(String productId, String productType) {
            if (productId == null || productType == null) {
                throw new IllegalArgumentException("Product id and type must be provided.");
            }
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
