/*
 * Sends a user's feedback text to a remote endpoint and reports whether the server accepted it.
 * report runs on the IO dispatcher and builds a string map of app and device fields plus the
 * feedback. It serializes the map with Gson, posts it as JSON through HttpUtil and parses the
 * reply into SimpleResponse. The result is true only when retCode is 1; a serialization error, an
 * empty body or an unreadable reply gives false.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.SimpleResponse
import com.sysalor.common.util.AppUtil
import com.google.gson.Gson
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import http.HttpUtil

class ReportRepository {

    suspend fun report(feedbackContent: String): Boolean {
        return withContext(Dispatchers.IO) {
            val map = HashMap<String, String>()
            map.putAll(
                mapOf(
                    "osType" to "1",
                    "appsflyerID" to AppUtil.getUserId(),
                    "uuId" to AppUtil.getUserId(),
                    "pkgName" to AppUtil.getPackageName(App.getApp()),
                    "lang" to "${AppUtil.getSetLanguageCode(App.getApp())}-${AppUtil.getCountryCode(App.getApp())}",
                    "versionName" to "${AppUtil.getAppVersionName(App.getApp())}",
                    "requestId" to "${System.nanoTime()}${Random.nextInt(10000)}",
                    "phoneModel" to AppUtil.getOSModel(),
                    "phoneBrand" to AppUtil.getOSBrand(),
                    "osVersion" to AppUtil.getOSVersion(),
                    "channelName" to "GOOGLEPLAY",
                )
            )
            map["feedbackContent"] = feedbackContent
            val postJsonData = try {
                Gson().toJson(map)
            } catch (e: Exception) {
                null
            }
            // A null from the catch above, or an empty string, returns false before any network
            // call is made.
            if (postJsonData.isNullOrEmpty()) {
                return@withContext false
            }
            val post = HttpUtil.postJson(
                "https://analytics.example/vsAnalytics/1.0.1/feedbackRecordClient/reportFeedBackRecord.html?osType=1",
                postJsonData
            )
            try {
                val response = Gson().fromJson(post, SimpleResponse::class.java)
                response.retCode == 1
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    companion object {
        var instance: ReportRepository? = null

    }
}
