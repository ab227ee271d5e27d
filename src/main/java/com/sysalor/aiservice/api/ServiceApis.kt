/*
 * Talks to the AI service backend through Retrofit. It builds endpoint URLs from
 * AIServiceLib.baseUrl, polls for an asynchronous result by key, refreshes the cached service
 * UUID, and posts analytics events. The UUID saved here is read later by ServiceConfigs for public
 * params and signatures, so a refresh should run before requests that depend on it. The UUID and
 * analytics calls move to the IO dispatcher and log failures instead of throwing them.
 */
package com.sysalor.aiservice.api

import android.text.TextUtils
import com.sysalor.aiservice.AIServiceLib
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.extensions.log
import com.sysalor.aiservice.util.AppUtil
import com.sysalor.net.RetrofitClient
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object ServiceApis {
    const val AI_CHAT = "v5/chatgpt"
    const val AI_CHAT_GPT_4 = "v5/chatgpt4"
    const val TRANSLATE = "v5/translation"
    const val VOICE_CONVERT = "v5/transcriptions"

    /**
     * 根据Key轮询获取服务返回的结果，间隔1.5S
     */
    suspend fun getServiceResultByKey(key: String, action: AiFunAction?): AiServiceResultBean {
        // Waits before the first poll, so the server has time to start the job.
        delay(1500)

        var bean = RetrofitClient.instance.create(ApiService::class.java)
            .getServiceResult(getUrl("v5/downLoad/") + key)

        // Repeats while the server answers WAIT, 1.5 s apart. It leaves only on SUCCESS with
        // non-empty data or through the early return below.
        while (true) {
            Logger.tag(ServiceConfigs.TAG)
            Logger.d("获取状态 message:${bean.message}, code:${bean.code}")

            if (bean.code == ErrorCode.SUCCESS && !TextUtils.isEmpty(bean.data)) {
                break
            }

            if (bean.code == ErrorCode.WAIT) {
                delay(1500)
                bean = RetrofitClient.instance.create(ApiService::class.java)
                    .getServiceResult(getUrl("v5/downLoad/") + key)
            } else {
                //单个的结果返回报错了，直接return
                return AiServiceResultBean(bean.code, bean.message, "")
            }
        }

        return AiServiceResultBean(ErrorCode.SUCCESS, "success", bean.data)
    }

    suspend fun updateServiceUUID() = withContext(Dispatchers.IO) {
        val currentTimeStamp = System.currentTimeMillis()
        val preUUIDTimeStamp = ServiceConfigs.getServiceUUIDTimeStamp()
        val hasCache = ServiceConfigs.getServiceUUID().isNotEmpty()
        // For example, if the stamp was saved at 10:00 and it is now 10:16, 960000 ms > 900000 ms,
        // so it refreshes. A stored stamp of 0 or an empty cached UUID also forces a refresh.
        if (currentTimeStamp - preUUIDTimeStamp > ServiceConfigs.MAX_TIME_INTERVAL || !hasCache) {
            try {
                val aiServiceUUID = RetrofitClient.instance.create(ApiService::class.java).getAiServiceUUID(
                    getUrl("v5/getUuid"), ServiceConfigs.getPublicParams()
                )
                val newUUID = aiServiceUUID.data
                // Saves the new UUID together with the time it was fetched, which the next call
                // compares against.
                ServiceConfigs.updateServiceUUID(newUUID, System.currentTimeMillis())
                log(ServiceConfigs.TAG, "更新服务UUID:成功$newUUID")
            } catch (e: Throwable) {
                // Clears the UUID and sets the stamp to 0, so the next call retries whatever the
                // elapsed time.
                ServiceConfigs.updateServiceUUID("", 0)
                e.printStackTrace()
                log(ServiceConfigs.TAG, "更新服务UUID:失败")
            }
        }
    }

    suspend fun uploadAnalysis(type: String) = withContext(Dispatchers.IO) {
        // An empty event type sends nothing.
        if (type.isEmpty()) {
            return@withContext
        }
        try {
            val pkgName = AppUtil.getPackageName(AIServiceLib.getContext())
            val api = RetrofitClient.instance.create(ApiService::class.java)
            // Uses a fixed absolute URL rather than getUrl, so changing baseUrl does not affect
            // analytics.
            val result = api.uploadAnalysis(
                "https://api.service.example/ptp/upMobileData",
                AIServiceLib.platId,
                pkgName,
                AIServiceLib.funcId,
                type
            )
            log("自家埋点上报", "result:$result")
        } catch (e: Exception) {
            log("自家埋点上报", "exception:${e.message}")
        }
    }

    /**
     * Plain concatenation: "v5/getUuid" becomes baseUrl + "v5/getUuid".
     */
    fun getUrl(api: String): String {
        return AIServiceLib.baseUrl + api
    }
}
