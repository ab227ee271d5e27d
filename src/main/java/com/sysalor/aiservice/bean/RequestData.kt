package com.sysalor.aiservice.bean

/**
 * A chat request, sent as JSON: the earlier turns, the new input (replaced by the transcript for a
 * voice message) and the expert's system prompt.
 */
data class RequestData(
    val history_data: List<HistoryData>,
    var input_txt: String,
    val system: String
)
