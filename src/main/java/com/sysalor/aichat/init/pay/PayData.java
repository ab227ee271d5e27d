/*
 * Holds one purchase record as a serializable bean: product and order ids, an order count, a
 * purchase time, a purchase token and a product type. The constructor and every String setter pass
 * their argument to Intrinsics.checkNotNullParameter before assigning, so the four String fields
 * never hold null, while the int and long fields take any value.
 */
package com.sysalor.aichat.init.pay;

import j1.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class PayData implements Serializable {

    /**
     * Every String argument is checked before any field is assigned, so a null argument makes
     * construction fail and no instance is returned; orderCount and purchaseTime are stored
     * without any range check.
     */
    public PayData(@NotNull String productId,
                   @NotNull String orderId,
                   int orderCount,
                   long purchaseTime,
                   @NotNull String purchaseToken,
                   @NotNull String productType) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(productType, "productType");
        this.productId = productId;
        this.orderId = orderId;
        this.orderCount = orderCount;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.productType = productType;
    }

    private int orderCount;
    @NotNull
    private String orderId;
    @NotNull
    private String productId;

    @NotNull
    private String productType;
    private long purchaseTime;
    @NotNull
    private String purchaseToken;


    public final int getOrderCount() {
        return orderCount;
    }

    @NotNull
    public final String getOrderId() {
        return orderId;
    }

    @NotNull
    public final String getProductId() {
        return productId;
    }

    @NotNull
    public final String getProductType() {
        return productType;
    }

    public final long getPurchaseTime() {
        return purchaseTime;
    }

    @NotNull
    public final String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Zero, negative and very large counts are all stored as given.
     */
    public final void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public final void setOrderId(@NotNull String orderId) {
        // The second argument is the parameter name used in the failure report; the same guard
        // runs in each String setter, so a null argument leaves the old value in place.
        Intrinsics.checkNotNullParameter(orderId, "<set-?>");
        this.orderId = orderId;
    }

    public final void setProductId(@NotNull String productId) {
        Intrinsics.checkNotNullParameter(productId, "<set-?>");
        this.productId = productId;
    }

    public final void setProductType(@NotNull String productType) {
        Intrinsics.checkNotNullParameter(productType, "<set-?>");
        this.productType = productType;
    }

    /**
     * Stored as given; this class never checks or converts the time value.
     */
    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setPurchaseToken(@NotNull String purchaseToken) {
        Intrinsics.checkNotNullParameter(purchaseToken, "<set-?>");
        this.purchaseToken = purchaseToken;
    }
}
