package com.sysalor.aiservice.bean

/**
 * Body of every AI-service answer: code 0 is success (ErrorCode), data is the uuid, the job key or
 * the result, as the request asked.
 */
data class AIServiceBean(
    val code: Int = 0,
    val message: String = "",
    val data: String = ""
)
