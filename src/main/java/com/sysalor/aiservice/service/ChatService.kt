/*
 * Sends translation, chat and speech-to-text requests to a remote AI service and turns the replies
 * into strings or ResponseData. Each public call builds its own AiServiceOptions and a Multipart
 * implementation, then hands both to startService. startService uploads the parts on the IO
 * dispatcher under a time limit, exchanges the returned key for the final result and reports an
 * analytics event at each stage. sendMessage layers voice transcription, a bounded retry on
 * OTHER_ERROR and history trimming on CHAT_TOO_LONG on top of sendChatRequest.
 */
package com.sysalor.aiservice.service

import android.text.TextUtils
import android.util.Log
import com.sysalor.aiservice.api.ApiService
import com.sysalor.aiservice.api.ErrorCode
import com.sysalor.aiservice.api.ServiceApis
import com.sysalor.aiservice.api.ServiceConfigs
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.bean.RequestData
import com.sysalor.aiservice.bean.ResponseData
import com.sysalor.aiservice.extensions.addParts
import com.sysalor.aiservice.extensions.analysis
import com.sysalor.aiservice.extensions.log
import com.sysalor.aiservice.repository.multipart.ChatMultipartImpl
import com.sysalor.aiservice.repository.multipart.Multipart
import com.sysalor.aiservice.repository.multipart.TranslateMultipartImpl
import com.sysalor.aiservice.repository.multipart.VoiceConvertMultipartImpl
import com.sysalor.aiservice.util.StringUtil
import com.sysalor.net.RetrofitClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object ChatService {
    /**
     * 翻译
     */
    suspend fun translate(
        content: String,
        sourceLanguage: String,
        targetLanguage: String,
        analysisEnable: Boolean
    ): String {
        val options = AiServiceOptions(
            analysisEnable,
            "翻译_成功率_上传",
            "翻译_成功率_上传成功",
            "翻译_成功率_服务器完成",
            "翻译_成功率_成功",
            "翻译_成功率_超时退出",
            "翻译",
            "翻译_成功率_失败",
            30000
        )
        val translateMultipartImpl = TranslateMultipartImpl(
            content,
            sourceLanguage,
            targetLanguage,
            options
        )
        // Only the data string of the result bean is returned, so the caller cannot see the error
        // code.
        return startService("v5/translation", options, translateMultipartImpl).data
    }

    /**
     * 聊天
     */
    suspend fun sendChatRequest(
        requestData: RequestData,
        isGpt4: Boolean,
        analysisEnable: Boolean,
        temperature: String
    ): ResponseData {
        val options = AiServiceOptions(
            analysisEnable,
            "AI聊天_成功率_上传",
            "AI聊天_成功率_上传成功",
            "AI聊天_成功率_服务器完成",
            "AI聊天_成功率_成功",
            "AI聊天_成功率_超时退出",
            "AI聊天",
            "AI聊天_成功率_失败",
            150000
        )
        // The flag only chooses which endpoint name is passed to ServiceApis.getUrl; the request
        // body is the same.
        val serviceBusUrlName = if (isGpt4) {
            "v5/chatgpt4"
        } else {
            "v5/chatgpt"
        }
        val requestDataJson = Gson().toJson(requestData)
        val chatMultipartImpl = ChatMultipartImpl(
            requestDataJson,
            temperature,
            options
        )
        val result = startService(serviceBusUrlName, options, chatMultipartImpl)
        var data: ResponseData? = null
        // A reply that is not valid JSON for ResponseData is swallowed here and handled by the
        // null fallback below.
        try {
            data = Gson().fromJson(result.data, ResponseData::class.java)
        } catch (e: Throwable) {
        }
        if (data == null) {
            data = ResponseData(ErrorCode.OTHER_ERROR, null, "")
        }
        // The transport code wins over the parsed body: any non-SUCCESS from startService is
        // copied into errorType, and SUCCESS is kept only when the parsed object's string form is
        // non-empty.
        data.errorType = if (result.errorCode == ErrorCode.SUCCESS) {
            if (data.toString().isNotEmpty()) {
                ErrorCode.SUCCESS
            } else {
                ErrorCode.OTHER_ERROR
            }
        } else {
            result.errorCode
        }
        Log.e("okhttp", "结果状态码 : ${data.errorType}")
        return data
    }

    /**
     * 发送消息问答
     */
    suspend fun sendMessage(
        chatId: Int,
        requestData: RequestData,
        voicePath: String?,
        isGpt4: Boolean,
        analysisEnable: Boolean,
        temperature: String,
        requestNum: Int = 1  //请求次数
    ): ResponseData {
        // Guards against a negative count passed by a caller, since the retry below only recurses
        // while the count is at least 1.
        if (requestNum < 0) {
            return ResponseData(ErrorCode.OTHER_ERROR, null, "")
        }
        var result: ResponseData?
        if (voicePath.isNullOrEmpty()) {
            result = sendChatRequest(
                requestData,
                isGpt4,
                analysisEnable,
                temperature
            )
        } else {
            val voiceToTxt = voiceConvert(voicePath, analysisEnable)
            // An empty transcript, or one that is only "you", is answered with INVALID and never
            // reaches the chat endpoint.
            if (TextUtils.isEmpty(voiceToTxt) || voiceToTxt.trim() == "you") {
                result = ResponseData(ErrorCode.INVALID, null, "")
            } else {
                // The request object is changed in place, so the caller's RequestData keeps the
                // transcript after the call.
                requestData.input_txt = voiceToTxt
                result = sendChatRequest(
                    requestData,
                    isGpt4,
                    analysisEnable,
                    temperature
                )
                // Keeps the transcript on the response so the caller can show what was heard.
                result.voiceText = voiceToTxt
            }
        }
        //失败 重试 1 次
        if (result.errorType == ErrorCode.OTHER_ERROR && requestNum >= 1) {
            Log.e("okhttp", "失败重试")
            return sendMessage(
                chatId,
                requestData,
                voicePath,
                isGpt4,
                analysisEnable,
                temperature,
                requestNum - 1
            )
        }

        //字符过长 只请求一次
        return if (result.errorType != ErrorCode.CHAT_TOO_LONG) {
            result
        } else {
            Log.e("okhttp", "字符过长失败重试")
            // A successful trim restarts with a count of 1, so trimming can repeat as long as each
            // pass removes some history, and each pass gets one OTHER_ERROR retry.
            val limited = StringUtil.limitRequest(requestData)
            // Trimming only drops history; when it drops nothing, a resend would fail the same way.
            if (limited.history_data.size == requestData.history_data.size) {
                return result
            }
            sendMessage(
                chatId,
                limited,
                voicePath,
                isGpt4,
                analysisEnable,
                temperature,
                1
            )
        }
    }

    //语言转文本
    suspend fun voiceConvert(dataPath: String?, analysisEnable: Boolean): String {
        // sendMessage only calls this with a non-empty path, so the null check matters only for
        // other callers.
        if (dataPath == null) {
            return ""
        }
        val options = AiServiceOptions(
            analysisEnable,
            "语音输入_成功率_上传",
            "语音输入_成功率_上传成功",
            "语音输入_成功率_服务器完成",
            "语音输入_成功率_成功",
            "语音输入_成功率_超时退出",
            "语音输入",
            "语音输入_成功率_失败",
            30000
        )
        val voiceConvertMultipartImpl = VoiceConvertMultipartImpl(
            dataPath,
            options
        )
        // The transcript is the data string of the result bean, which sendMessage checks for
        // emptiness.
        return startService("v5/transcriptions", options, voiceConvertMultipartImpl).data
    }

    /**
     * Each stage reports its event name twice, through analysis() and through
     * ServiceApis.uploadAnalysis. The upload returns a key, and ServiceApis.getServiceResultByKey
     * uses it with the multipart's aiFunType to fetch the answer.
     */
    suspend fun startService(
        urlName: String,
        serviceOptions: AiServiceOptions,
        multipart: Multipart
    ): AiServiceResultBean = withContext(Dispatchers.IO) {
        val start = System.currentTimeMillis()
        // The block result is null only when the time limit in the options runs out; an exception
        // thrown inside becomes a fail bean instead.
        val aiServiceResultBean = withTimeoutOrNull(serviceOptions.timeout) {
            try {
                //每次请求都更新UUID
                ServiceApis.updateServiceUUID()
                analysis(serviceOptions.startServiceAnal)
                ServiceApis.uploadAnalysis(serviceOptions.startServiceAnal)

                val uploadUrl = ServiceApis.getUrl(urlName)
                // The shared public parts are added first, then the function-specific parts from
                // the Multipart.
                val builder = ServiceConfigs.getPublicMultipartBodyBuilder()
                builder.addParts(multipart.getMultipartBodyParts())
                val result =
                    RetrofitClient.instance.create(ApiService::class.java)
                        .uploadToService(
                            uploadUrl,
                            builder.build().parts
                        )
                // An empty data field counts as failure even with a SUCCESS code, because it is
                // the key needed for the result lookup.
                if (result.code != ErrorCode.SUCCESS || result.data.isEmpty()) {
                    log("AiService", "上传成功:message :" + result.message)
                    log("AiService", "服务器排队失败")
                    return@withTimeoutOrNull AiServiceResultBean(result.code, result.message, "")
                }
                analysis(serviceOptions.uploadSuccessAnal)
                ServiceApis.uploadAnalysis(serviceOptions.uploadSuccessAnal)
                log("AiService", "上传成功，进入排队， 开始获取回答消息-----")
                val bean = ServiceApis.getServiceResultByKey(result.data, multipart.aiFunType())
                if (bean.errorCode != ErrorCode.SUCCESS) {
                    return@withTimeoutOrNull bean
                }
                analysis(serviceOptions.successGetResultAnal)
                ServiceApis.uploadAnalysis(serviceOptions.successGetResultAnal)
                analysis(serviceOptions.endServiceAnal)
                ServiceApis.uploadAnalysis(serviceOptions.endServiceAnal)
                bean
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                AiServiceResultBean.fail()
            }
        }
        try {
            // A timeout reports its own event and returns timeOut() without reporting the failure
            // event.
            if (aiServiceResultBean == null) {
                analysis(serviceOptions.timeoutAnal)
                ServiceApis.uploadAnalysis(serviceOptions.timeoutAnal)
                return@withContext AiServiceResultBean.timeOut()
            }
            // On failure the bean from the upload or the lookup is returned unchanged, so its
            // error code reaches callers such as sendChatRequest.
            if (aiServiceResultBean.errorCode != ErrorCode.SUCCESS) {
                analysis(serviceOptions.jobFailAnal)
                ServiceApis.uploadAnalysis(serviceOptions.jobFailAnal)
                AiServiceResultBean.fail()
                aiServiceResultBean
            } else {
                // Elapsed time is rounded to whole seconds with Math.rint, which rounds halves to
                // even: 2600 ms gives 3 and 2500 ms gives 2, producing the event prefix plus
                // "_耗时_3" or "_耗时_2".
                val rint = Math.rint((System.currentTimeMillis() - start).toDouble() / 1000)
                    .toInt()
                analysis(serviceOptions.jobTimePrefixAnal + "_耗时_" + rint)
                aiServiceResultBean
            }
        } catch (throwable: Throwable) {
            // An exception raised while reporting the final events turns any result, including a
            // successful one, into a fail bean.
            AiServiceResultBean.fail()
        }
    }
}
