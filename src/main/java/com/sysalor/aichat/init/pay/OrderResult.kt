/*
 * Carries one payment order result as an immutable value; implementing Serializable lets Java
 * serialization write and restore it whole.
 */
package com.sysalor.aichat.init.pay

import java.io.Serializable

/**
 * As a data class, equality and copy cover all thirteen properties; only cur_order_id and
 * subscription_state may be omitted by callers.
 */
data class OrderResult(
    val usd_price: Double,                 // 价格
    val cur_order_id: String = "",  // 默认值""
    val expires_date: String,             // 过期时间
    val failStatus: Int,                  // 失败状态
    val notification_type: Int,           // 通知类型
    val payStatus: Int,                   // 支付状态
    val product_id: String,               // 产品ID
    val product_type: Int,                // 产品类型
    val retCode: Int,                     // 返回码
    val retMsg: String,                   // 返回消息
    val serverDate: String,               // 服务器日期
    val serverTime: Long,                 // 服务器时间戳
    val subscription_state: Int = -1, // 默认值-1
):Serializable
