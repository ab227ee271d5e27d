/*
 * Carries one subscription record in two roles. Gson fills it from server JSON, where each
 * annotated field accepts its primary key name or an alternate one. The database layer stores
 * eight of its fields as columns of the subscriptions table. The response fields (responseCode,
 * failCode, message, serverDate, serverTime, expiresDate) have no matching columns, so they are
 * only ever filled from the network. Only the stored fields have setters.
 */
package com.sysalor.googlepay.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 订阅状态实体类
 */

public final class SubscriptionStatus implements Serializable {
    /**
     * Values meant to be compared against responseCode; neither is referenced inside this class.
     */
    public static final int RET_CODE_FAIL = 0;
    public static final int RET_CODE_SUCCESS = 1;
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * When deserializing, Gson accepts either responseCode or retCode; on output it writes the
     * first name.
     */
    @SerializedName(value = "responseCode", alternate = {"retCode"})
    private int responseCode;
    @SerializedName(value = "failCode", alternate = {"failStatus"})
    private final int failCode;
    @NotNull
    @SerializedName(value = "message", alternate = {"retMsg"})
    private final String message;
    @NotNull
    private final String serverDate;
    private long serverTime;

    /**
     * Maps to the primaryKey column, which the table schema declares INTEGER PRIMARY KEY
     * AUTOINCREMENT.
     */
    private int primaryKey;
    @NotNull
    @SerializedName(value = "productId", alternate = {"product_id"})
    private String productId = "";
    @SerializedName(value = "productType", alternate = {"product_type"})
    private int productType;
    @NotNull
    private String orderId = "";
    private long purchaseTime;
    @NotNull
    private String purchaseToken = "";
    /**
     * Codes for vipStatus. toString treats only VIP_STATUS_AVAILABLE as valid, so VIP_STATUS_ERROR
     * and VIP_STATUS_INVALID both print as 无效.
     */
    public static final int VIP_STATUS_ERROR = 0;
    public static final int VIP_STATUS_AVAILABLE = 1;
    public static final int VIP_STATUS_INVALID = 2;
    @SerializedName(value = "vipStatus", alternate = {"vip_status"})
    private int vipStatus = VIP_STATUS_INVALID;
    @SerializedName(value = "notificationType", alternate = {"notification_type"})
    private int notificationType = -2;

    @NotNull
    @SerializedName(value = "expiresDate", alternate = {"expires_date"})
    private final String expiresDate;

    /**
     * Gson calls this no-argument constructor before copying JSON values in, so keys absent from
     * the JSON keep these defaults. For example, failCode stays -1 and the strings stay empty
     * rather than null.
     */
    public SubscriptionStatus() {
        expiresDate = "";
        failCode = -1;
        message = "";
        serverDate = "";
    }

    @Override
    @NotNull
    public String toString() {
        // Builds a one-line summary. For example, productId p1, orderId o1, vipStatus 1 and
        // notificationType 5 give 商品id:p1, 订单id:o1, vip状态:有效, 账号保留状态:是 followed by a space.
        return "商品id:" + productId + ", 订单id:" + orderId + ", vip状态:" + (vipStatus == VIP_STATUS_AVAILABLE ? "有效" : "无效")
                + ", 账号保留状态:" + (notificationType == 5 ? "是" : "否") + ' ';
    }

    @NotNull
    public final String getExpiresDate() {
        return expiresDate;
    }

    public final int getFailCode() {
        return failCode;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }

    public final int getNotificationType() {
        return notificationType;
    }

    @NotNull
    public final String getOrderId() {
        return orderId;
    }

    public final int getPrimaryKey() {
        return primaryKey;
    }

    @NotNull
    public final String getProductId() {
        return productId;
    }

    public final int getProductType() {
        return productType;
    }

    public final long getPurchaseTime() {
        return purchaseTime;
    }

    @NotNull
    public final String getPurchaseToken() {
        return purchaseToken;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    @NotNull
    public final String getServerDate() {
        return serverDate;
    }

    public final long getServerTime() {
        return serverTime;
    }

    public final int getVipStatus() {
        return vipStatus;
    }

    public final void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public final void setOrderId(@NotNull String orderId) {
        this.orderId = orderId;
    }

    public final void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public final void setProductId(@NotNull String productId) {
        this.productId = productId;
    }

    public final void setProductType(int productType) {
        this.productType = productType;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setPurchaseToken(@NotNull String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public final void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Empty holder reached only through the static Companion field.
     */
    public static final class Companion {
    }

}
