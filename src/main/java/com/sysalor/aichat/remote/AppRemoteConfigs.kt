/*
 * Fetches key/value settings from the server's ConfigApi into configMap and offers typed getters
 * that fall back to defaults. initialize sends the common request params, logs analytics events,
 * and rebuilds configMap from every key of every keyInfo object; loadConfigs and fetchConfigs only
 * forward to it. updateAdConfig separately turns ads on or off from the VIP flag and b_2.a. The
 * getters read configMap, so they return the defaults until a fetch has filled it.
 */
package com.sysalor.aichat.remote

import android.text.TextUtils
import com.sysalor.ad.AdConfigure
import com.sysalor.aichat.ad.AdStrategyImpl
import com.sysalor.aichat.application.App
import com.sysalor.common.analytics.analysis
import com.sysalor.net.RetrofitClient
import com.google.gson.Gson
import com.vungle.warren.utility.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.RemoteConfigItem
import network.CommonParams
import network.ConfigApi
import org.json.JSONObject

class AppRemoteConfigs {
    val configMap = HashMap<String, String>()

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppRemoteConfigs()
        }

        /** The same instance, under the name most callers use. */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    suspend fun initialize(): List<RemoteConfigItem> {

        App.getInstance().analysis("后台_策略请求")

        val param = HashMap<String, String>()
        param.putAll(CommonParams.getParams())
        try {
            val result = RetrofitClient.instance.create(ConfigApi::class.java).fetchKeyInfo(param)
            // The response is parsed from its toString text. A parse error here lands in the
            // catch, which returns an empty list and leaves configMap untouched.
            val resultJson = JSONObject(result.toString())
            if (resultJson.has("keyInfo")) {
                val keyInfoArray = resultJson.getJSONArray("keyInfo")
                val configList = mutableListOf<RemoteConfigItem>()
                // configMap is cleared only once keyInfo is present. A key repeated in a later
                // object overwrites the earlier one: [{"a":"1"},{"a":"2"}] leaves a=2 in the map
                // but adds two list items.
                configMap.clear()
                for (i in 0 until keyInfoArray.length()) {
                    val item = keyInfoArray.getJSONObject(i)
                    val iterator = item.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        // JSONObject.getString also accepts numbers and booleans and stores them
                        // as their text form.
                        val value = item.getString(key)
                        val remoteConfig = RemoteConfigItem(key, value)
                        configList.add(remoteConfig)
                        configMap[remoteConfig.key] = remoteConfig.value
                    }
                }
                App.getInstance().analysis("后台_请求成功")
                return configList
            } else {
                configMap.clear()
                return mutableListOf()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return mutableListOf()
    }

    /**
     * Fetches the server config (the callers' names for it). The ad settings are applied by
     * updateAdConfig once the consent step has set b_2.a (HomeActivity); run here, before consent,
     * it would clear the ad placements for the whole process.
     */
    suspend fun loadConfigs() {
        initialize()
    }

    suspend fun fetchConfigs() = loadConfigs()

    suspend fun updateAdConfig() {
        withContext(Dispatchers.IO) {
            if (!App.getInstance().isVip && b_2.a) {
                AdConfigure.instance.openAd(true)
                AdStrategyImpl.instance.updateAdStrategy()
            } else {
                AdConfigure.instance.clearAdConfig()
                AdConfigure.instance.openAd(false)
            }
        }
    }

    fun getString(key: String, defaultValue: String): String {
        return try {
            val value = configMap[key]
            if (value != null) {
                value
            } else {
                defaultValue
            }
        } catch (t: Throwable) {
            defaultValue
        }
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        var result = default
        try {
            // toBoolean returns true only for "true", ignoring case. A stored value such as "1"
            // therefore yields false, not the default.
            result = getString(key, default.toString()).toBoolean()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return result
    }

    fun getInt(key: String, default: Int): Int {
        return try {
            // A non-numeric value such as "abc" throws NumberFormatException, which returns
            // default.
            getString(key, default.toString()).toInt()
        } catch (e: Exception) {
            default
        }
    }


    fun <T> getFreePlanConfig(clazz: Class<T>): T? {
        try {

            // A missing or empty entry, or JSON that Gson cannot map to clazz, makes this method
            // return null.
            val freePlanJson = getString("2024_chatjoy_free_plan", "")

            if (!TextUtils.isEmpty(freePlanJson)) {
                return Gson().fromJson(freePlanJson, clazz)
            }

        } catch (e: Exception) {
        }
        return null
    }
}
