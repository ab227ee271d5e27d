/*
 * Holds the AI service library's process-wide settings in one singleton. init stores the context,
 * app id, base URL, channel name and bucket flag, and passes the public key to ServiceConfigs.
 * Request code elsewhere reads these fields. init must run before getContext or channelName is
 * read, because both are lateinit and throw until assigned. The host sets VIP status through
 * isVip(Boolean), and library code reads it through the internal isVip().
 */
package com.sysalor.aiservice

import android.annotation.SuppressLint
import android.content.Context
import com.sysalor.aiservice.anal.IAnalytics
import com.sysalor.aiservice.api.ServiceApis
import com.sysalor.aiservice.api.ServiceConfigs

object AIServiceLib {
    @SuppressLint("StaticFieldLeak")
    private lateinit var context: Context

    @JvmStatic
    var appId: String = ""
        get() = field
        private set

    @JvmStatic
    lateinit var channelName: String
        private set

    /**
     * ServiceApis.getUrl appends endpoint paths to this value with no separator, so it should end
     * with a slash.
     */
    var baseUrl = "https://api-v2.service.example/"
        get() = field
        set(value) {
            field = value
        }

    private var vip: Boolean = false

    var isDebug: Boolean = false

    /**
     * Both values are sent as plain fields by ServiceApis.uploadAnalysis.
     */
    var platId = "OpenAIChatGPT"
    var funcId = "ChatGPT"

    var isBucketEnable = true

    @JvmStatic
    fun init(
        context: Context,
        appId: String,
        baseUrl: String,
        publicKey: String,
        channelName: String,
        enableBucket: Boolean = true
    ) {
        this.context = context
        this.appId = appId
        this.baseUrl = baseUrl
        this.channelName = channelName
        this.isBucketEnable = enableBucket
        // Replaces ServiceConfigs' built-in key, so rsaEncrypt uses the caller's key from here on.
        ServiceConfigs.RELEASE_API_PUBLIC_SIGN = publicKey
    }

    // 自家埋点
    var analytics: IAnalytics? = null

    /**
     * Refreshes the UUID only when the cached one is empty or older than
     * ServiceConfigs.MAX_TIME_INTERVAL.
     */
    suspend fun updateAiServiceUUID() = ServiceApis.updateServiceUUID()

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun isVip(vip: Boolean) {
        this.vip = vip
    }

    @JvmStatic
    internal fun isVip(): Boolean = vip
}
