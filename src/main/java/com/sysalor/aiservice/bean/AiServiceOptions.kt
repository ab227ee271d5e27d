package com.sysalor.aiservice.bean

/**
 * How one AI-service job runs: [vip] picks the queue priority, the *Anal strings are the
 * analytics events logged at each stage, and [timeout] (ms) bounds the whole job.
 */
data class AiServiceOptions(
    private val vip: Boolean,
    val startServiceAnal: String,
    val uploadSuccessAnal: String,
    val successGetResultAnal: String,
    val endServiceAnal: String,
    val timeoutAnal: String,
    val jobTimePrefixAnal: String,
    val jobFailAnal: String,
    val timeout: Long
) {
    fun isVip(): Boolean = vip
}
