/*
 * Builds request security data and common parameters. It RSA-encrypts a JSON payload with the
 * configured public key, derives an MD5 signature, assembles the public parameter map and a
 * multipart form from it, and stores the service UUID and its timestamp in shared preferences.
 * getDecryptAndSign and getPublicParams both read the UUID saved by updateServiceUUID and call
 * AIServiceLib.getContext, so AIServiceLib.init must run first. rsaEncrypt returns an empty string
 * on any error instead of throwing.
 */
package com.sysalor.aiservice.api

import com.sysalor.aiservice.AIServiceLib
import com.sysalor.aiservice.util.AppUtil
import com.sysalor.aiservice.util.Base64Utils
import com.sysalor.aiservice.util.Md5Util
import com.sysalor.aiservice.util.RSAUtils
import com.sysalor.common.util.SPUtil
import com.google.gson.Gson
import okhttp3.MultipartBody

object ServiceConfigs {
    /**
     * 15 × 60 × 1000 = 900000 ms, compared against a Long difference of millisecond timestamps.
     */
    const val MAX_TIME_INTERVAL = 15 * 60 * 1000               //UUID最大过期时间 15分钟

    /**
     * Priority strings are passed into getDecryptAndSign and end up in the encrypted payload.
     */
    const val VIP_PRIORITY = "99"                              //VIP最高优先级
    const val NORMAL_PRIORITY = "50"                           //普通账户优先级

    const val TAG = "AiService"

    /**
     * Default key, overwritten by AIServiceLib.init.
     */
    internal var RELEASE_API_PUBLIC_SIGN =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8lOG7IZvz23OkRhWL8k2ST657nhGN7nMfe3AiFvvZKzlV7TkgvNwy43C3To5WuS+TK71jLoed1zAm7zvt6PdIPQAVn3a+P55XYt92sUsUVARYm1liaste+btGQgaDWYWnDWE13H54uDd1hQ4QT8b+5hp5qHqVPdKNYdPmav9JYwIDAQAB"

    fun rsaEncrypt(data: String): String {
        return try {
            val encryptByte = RSAUtils.encryptData(
                data.toByteArray(), RSAUtils.loadPublicKey(RELEASE_API_PUBLIC_SIGN)
            )
            // Line breaks from the Base64 encoder are removed so the value fits in a single
            // request field.
            Base64Utils.encode(encryptByte).replace("\n", "")
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    //获取加密数据和签名
    fun getDecryptAndSign(priority: String, aiFunAction: AiFunAction, vararg extraData: Pair<String, String>): Pair<String, String> {
        aiFunAction.aliasName
        // An empty string if no UUID has been fetched or the last refresh failed.
        val appUUID = getServiceUUID()
        val timeStamp = System.currentTimeMillis().toString()
        val pkgName = AppUtil.getPackageName(AIServiceLib.getContext())

        // Entries from extraData are applied afterwards and win on key clashes, so passing
        // "priority" to "10" overrides the priority argument.
        val map =
            mutableMapOf("appTime" to timeStamp, "priority" to priority, "uId" to appUUID, "pkgName" to AppUtil.getPackageName(AIServiceLib.getContext()))
        //添加其他需要加密的数据
        for (p in extraData) {
            map[p.first] = p.second
        }

        val jsonString = Gson().toJson(map)
        var result = ""
        try {
            result = rsaEncrypt(jsonString)
        } catch (ignore: Throwable) {

        }
        // Uses the same timestamp as the payload's appTime, in the order package name, UUID, then
        // time. With no UUID it is just the package name followed by the time.
        val sign = pkgName + appUUID + timeStamp
        // The first value is the encrypted payload, empty on failure. The second is the MD5 of the
        // sign string.
        return result to Md5Util.encoderByMd5(sign)
    }

    fun getPublicMultipartBodyBuilder(): MultipartBody.Builder {
        // Adds every public parameter as a text form part. The caller can append further parts to
        // the returned builder.
        val map = ServiceConfigs.getPublicParams()
        val builder = MultipartBody.Builder()
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            builder.addFormDataPart(key, value)
        }
        return builder
    }

    fun getPublicParams(): HashMap<String, String> {
        // A new map on each call, so appTime is always the current time.
        val params = HashMap<String, String>()
        params["appId"] = AppUtil.getAppId()
        params["uuId"] = AppUtil.getUserId()
        params["pkgName"] = AppUtil.getPackageName(AIServiceLib.getContext())
        params["lang"] = AppUtil.getLanguageCode()
        params["country"] = AppUtil.getCountry(AIServiceLib.getContext())
        params["channelName"] = AIServiceLib.channelName
        params["appVersion"] = AppUtil.getAppVersionName(AIServiceLib.getContext())
        params["version"] = AppUtil.getAppVersionCode(AIServiceLib.getContext()).toString()
        params["appTime"] = System.currentTimeMillis().toString()
        // Reads the VIP flag set by the host via AIServiceLib.isVip(Boolean).
        params["isVip"] = AIServiceLib.isVip().toString()
        params["uId"] = getServiceUUID()
        return params
    }

    fun updateServiceUUID(uuid: String, timeStamp: Long) {
        // The UUID and its fetch time are stored under separate keys. Saving ("", 0) makes the
        // next refresh check fetch again.
        SPUtil.setSP("ai_chat_uuid", uuid)
        SPUtil.setSP("uuid_time_stamp", timeStamp)
    }

    /**
     * A null stored value becomes an empty string, so callers only need to check isEmpty.
     */
    fun getServiceUUID() = SPUtil.getSP("ai_chat_uuid", "") ?: ""

    fun getServiceUUIDTimeStamp(): Long = SPUtil.getSP("uuid_time_stamp", 0L)
}
