/*
 * Serializable response with integer failStatus and retCode, plus nullable retMsg.
 */
package com.sysalor.aichat.mvvm.model.bean

import java.io.Serializable

data class SimpleResponse(
    val failStatus: Int,
    val retCode: Int,
    val retMsg: String?
) : Serializable
