package com.sysalor.aiservice.bean

/** One earlier turn of a chat sent with a request: [isUser] is true for what the user wrote. */
data class HistoryData(
    val isUser: Boolean,
    val message: String
)
