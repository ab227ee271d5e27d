package com.sysalor.aiservice.bean

import com.sysalor.aiservice.api.ErrorCode

/** Outcome of one AI-service job: an ErrorCode value, the server's message and the result data. */
data class AiServiceResultBean(
    val errorCode: Int,
    val message: String,
    val data: String
) {
    companion object {
        @JvmStatic
        fun fail() = AiServiceResultBean(ErrorCode.OTHER_ERROR, "fail", "")

        @JvmStatic
        fun timeOut() = AiServiceResultBean(ErrorCode.TIME_OUT, "time out", "")
    }
}
