/*
 * Sends device-tagged POST requests to a free plan service and turns the JSON replies into
 * response beans. Each request method builds a URL from a fixed base and a path, fills a map with
 * its own fields, and passes the map to encryptApi. encryptApi adds the shared device parameters
 * on the IO dispatcher, serialises the map with Gson and posts it through EncryptRequest. A null
 * or empty reply, a thrown error, or unparsable JSON becomes null, or false for the install
 * referrer call.
 */
package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.SimpleResponse
import com.sysalor.aichat.mvvm.model.bean.freeplan.IncentiveFreePlanInfo
import com.sysalor.aichat.mvvm.model.bean.freeplan.ServiceFreePlanInfo
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.google.gson.Gson
import encrypt.EncryptRequest
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the lazily built companion instance is the only way to reach
 * these methods.
 */
class ServiceFreePlanInfoRepository private constructor() {

    companion object {
        /**
         * Created on first access; Kotlin's default lazy is synchronized, so concurrent first
         * callers get the same instance.
         */
        val instance by lazy { ServiceFreePlanInfoRepository() }

        /** The same instance, under the name most callers use. */
        @JvmName("instanceOf")
        fun getInstance() = instance

        // Parameters sent along with every request
        private fun buildCommonParams(repository: ServiceFreePlanInfoRepository): java.util.HashMap<String, String> {
            val application = App.app

            val params = hashMapOf<String, String>()
            val phoneSystem = "1"
            params["osType"] = phoneSystem

            val afId = AppUtil.getUserId()
            params["appsflyerID"] = afId

            val cyId = AppUtil.getUserId()
            params["uuId"] = cyId

            val packageName = AppUtil.getPackageName(application)
            params["pkgName"] = packageName

            // Joins the set language code and the country code with a dash, e.g. "en" and "US"
            // give "en-US".
            val lang = "${AppUtil.getSetLanguageCode(application)}-${AppUtil.getCountryCode(application)}"
            params["lang"] = lang

            val versionName = "${AppUtil.getAppVersionName(application)}"
            params["versionName"] = versionName

            // Concatenates nanoTime with an unpadded random number from 0 to 9999, e.g. 5000 and
            // 42 give "500042", so the id length varies between calls.
            val requestId = "${System.nanoTime()}${Random.nextInt(10000)}"
            params["requestId"] = requestId

            val phoneModel = "${AppUtil.getOSModel()}"
            params["phoneModel"] = phoneModel

            val phoneBrand = "${AppUtil.getOSBrand()}"
            params["phoneBrand"] = phoneBrand

            val osVersion = "${AppUtil.getOSVersion()}"
            params["osVersion"] = osVersion

            return params
        }
    }

    /**
     * Plain concatenation, so a path that starts with a slash would produce a double slash.
     */
    fun buildUrl(path: String): String {
        return "https://apis.freeplan.example/$path"
    }

    /**
     * Sends the stored referrer id and parses the reply into ServiceFreePlanInfo, or returns null.
     */
    suspend fun getNewUserInfo(): ServiceFreePlanInfo? {
        val r = try {
            val url = buildUrl("zone/1.0.1/appsflyer/getNewUserInfo.htm")
            // When no referrer id has been saved, the default value is used and the request is
            // still sent.
            val pid = SPUtil.getSP("sp_referrer_id", "")
            val params = hashMapOf("passiveAppsflyerId" to "$pid")
            encryptApi(url, params)
        } catch (e: Exception) {
            return null
        }
        return try {
            // A null or empty reply skips parsing, and malformed JSON makes Gson throw, which the
            // catch turns into null.
            if (!r.isNullOrEmpty()) {
                Gson().fromJson(r, ServiceFreePlanInfo::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    // Merges the common parameters into the map and sends it as JSON; null on failure
    suspend fun encryptApi(url: String, map: java.util.HashMap<String, String>): String? {
        // Parameter building and posting run on the IO dispatcher, so callers may start this from
        // the main thread.
        return withContext(context = Dispatchers.IO) {
            var r: String? = null
            try {
                val params = buildCommonParams(this@ServiceFreePlanInfoRepository)
                // Writes into the caller's map, so common keys overwrite any caller key of the
                // same name, such as requestId.
                map.putAll(params)
                val json = Gson().toJson(map)
                // Any Throwable from building or posting is printed and swallowed, leaving r null.
                r = EncryptRequest.post(url, json)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            r
        }
    }

    /**
     * Posts only the common parameters to the reset path and parses the reply the same way as
     * getNewUserInfo.
     */
    suspend fun reset(): ServiceFreePlanInfo? {
        val r = try {
            val url = buildUrl("zone/1.0.1/appsflyer/upAppsflyerById.htm")
            val params = hashMapOf<String, String>()
            encryptApi(url, params)
        } catch (e: Exception) {
            return null
        }
        return try {
            if (!r.isNullOrEmpty()) {
                Gson().fromJson(r, ServiceFreePlanInfo::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same shape as reset, but against the delete-all path.
     */
    suspend fun resetAllServiceData(): ServiceFreePlanInfo? {
        val r = try {
            val url = buildUrl("zone/1.0.1/appsflyer/deleteAppsflyerAll.htm")
            val params = hashMapOf<String, String>()
            encryptApi(url, params)
        } catch (e: Exception) {
            return null
        }
        return try {
            if (!r.isNullOrEmpty()) {
                Gson().fromJson(r, ServiceFreePlanInfo::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches the current usage record using only the common parameters.
     */
    suspend fun getFreePlanUsedInfo(): ServiceFreePlanInfo? {
        val r = try {
            val url = buildUrl("zone/1.0.1/appsflyer/getAppsflyer.htm")
            val params = hashMapOf<String, String>()
            encryptApi(url, params)
        } catch (e: Exception) {
            return null
        }
        return try {
            if (!r.isNullOrEmpty()) {
                Gson().fromJson(r, ServiceFreePlanInfo::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Posts the common parameters to the image-count update path and returns the updated record,
     * or null.
     */
    suspend fun consumeFreeTimes(): ServiceFreePlanInfo? {
        val r = try {
            val url = buildUrl("zone/1.0.1/appsflyer/upImgNumberById.htm")
            val params = hashMapOf<String, String>()
            encryptApi(url, params)
        } catch (e: Exception) {
            return null
        }
        return try {
            if (!r.isNullOrEmpty()) {
                Gson().fromJson(r, ServiceFreePlanInfo::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Sends benefitCount unchecked and parses the reply into IncentiveFreePlanInfo; this method
     * catches Throwable, not Exception.
     */
    suspend fun addUserIncentiveCount(benefitCount: String): IncentiveFreePlanInfo? {
        val r = try {
            val url = buildUrl("zone/1.0.1/appsflyer/addExcitationNumber.htm")
            val params = hashMapOf("benefitCount" to benefitCount)
            encryptApi(url, params)
        } catch (e: Throwable) {
            return null
        }
        return try {
            if (!r.isNullOrEmpty()) {
                // Parse failures are printed before null is returned.
                try {
                    Gson().fromJson(r, IncentiveFreePlanInfo::class.java)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            } else null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Posts the common parameters to the start-time update path and returns the parsed record, or
     * null on any failure.
     */
    suspend fun updateFreePlanStartTime(): ServiceFreePlanInfo? {
        val r = try {
            val url = buildUrl("zone/1.0.1/appsflyer/upStartTimeById.htm")
            val params = hashMapOf<String, String>()
            encryptApi(url, params)
        } catch (e: Exception) {
            return null
        }
        return try {
            if (!r.isNullOrEmpty()) {
                Gson().fromJson(r, ServiceFreePlanInfo::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Posts the given fields plus the common parameters to a separate analytics host; encryptApi
     * also adds the common keys to the caller's map.
     */
    suspend fun postInstallRefer(params: HashMap<String, String>): Boolean {
        val r = try {
            var url = "https://analytics.freeplan.example/appAnalytics/1.0.1/clientDevice/upDeviceUtmSource.html"
            // osType is sent in the query string as well as in the JSON body.
            url = "$url?osType=1"
            encryptApi(url, params)
        } catch (e: Throwable) {
            return false
        }
        if (!r.isNullOrEmpty()) {
            try {
                val r = Gson().fromJson(r, SimpleResponse::class.java)
                // Returns true only when the reply parses and retCode is 1; any other code, an
                // empty reply or a parse error gives false.
                return r.retCode == 1
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return false
    }
}
