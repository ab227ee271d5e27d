/*
 * Holds the ad module's process-wide settings in one lazily created shared instance and forwards
 * configuration calls to AdPlacement, AdManager and the supplied AdStrategy and AdResource. A
 * caller runs init first, because context is lateinit and the strategy and resource stay null
 * until then. When init receives a strategy JSON, it builds a default ad config from that JSON and
 * then passes the same JSON to the strategy. The openAd flag is only stored and read in this
 * class.
 */
package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.interfaces.AdResource
import com.sysalor.ad.adbase.interfaces.AdStrategy
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import com.sysalor.ad.util.adLog
import java.lang.reflect.InvocationTargetException
import kotlin.LazyThreadSafetyMode
import org.json.JSONArray
import org.json.JSONObject

class AdConfigure {

    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set
    var isDebug: Boolean = false
        private set
    var isLog: Boolean = false
        private set
    var timeout: Long = 3000

    private var adResource: AdResource? = null
    private var strategy: AdStrategy? = null
    val adStrategy: AdStrategy? get() = strategy

    var onGlobalListener: NormalAdListener? = null

    fun init(
        context: Context,
        adResource: AdResource,
        strategy: AdStrategy,
        isDebug: Boolean = false,
        isLog: Boolean = false,
        timeout: Long = 3000,
        placementJson: String = "",
        strategyJson: String = "",
        globalListener: NormalAdListener.() -> Unit
    ) {
        this.context = context
        this.adResource = adResource
        this.strategy = strategy
        this.isDebug = isDebug
        this.isLog = isLog
        this.timeout = timeout
        // Each init call builds a new listener and runs the DSL block on it, which replaces any
        // earlier global listener.
        this.onGlobalListener = NormalAdListener().apply { globalListener() }

        if (placementJson.isNotEmpty()) {
            setAdPlacement(placementJson)
        }

        // The strategy JSON is used twice: first a default config is derived from it, then the
        // strategy object receives the raw string.
        if (strategyJson.isNotEmpty()) {
            setAdConfigs(strategyJson)
            setAdStrategy(strategyJson)
        }

        adLog(TAG, "初始化广告模块")
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun addTestDevicesId(context: Context, assetsPath: String) {
        GpUtils.addTestDevicesId(context, assetsPath)
    }

    fun clearAdConfig() {
        AdPlacement.clearAdConfig(true)
    }

    //open状态
    private var openAd: Boolean = true;

    fun openAd(openAd: Boolean) {
        this.openAd = openAd;
    }

    fun getOpenAd(): Boolean {
        return openAd;
    }

    /**
     * 设置广告配置
     * @param configJson
     */
    fun setAdConfig(configJson: String) {
        AdPlacement.setAdConfig(configJson)
    }

    /**
     *  设置广告的占位符
     */
    fun setAdPlacement(configJson: String) {
        AdPlacement.INSTANCE.setPlacement(configJson)
    }

    /**
     * 从assets 中加载 广告占位符json文件
     */
    fun setAssetPlacement(assetsPath: String) {
        AdPlacement.INSTANCE.setAssetPlacement(assetsPath)
    }

    /**
     *  设置广告缓存池
     */
    fun setCacheMaxSize(placementId: String, maxSize: Int) {
        AdManager.instance.setCacheMaxSize(placementId, maxSize)
    }

    /**
     *  设置广告策略
     */
    fun setAdStrategy(strategyJson: String) {
        // Does nothing before init, because the strategy is still null then.
        strategy?.setAdStrategy(strategyJson)
    }

    fun updateLanguage() {
        // Like setAdStrategy, this is a no-op until init has stored a resource.
        adResource?.updateLanguage()
    }

    /**
     *  用策略中的广告类型生成默认广告配置
     */
    private fun setAdConfigs(json: String) {

        // Malformed JSON throws JSONException, and so does any top-level value that is not an
        // object. Either error propagates out of init. Each key gets a one-element array, so
        // {"home":{"type":"max"}} becomes {"home":[{"bl":100,"des":"","name":"max","type":"1"}]}.
        // A key without a type falls back to "admob".
        val obj = JSONObject(json)
        val jsonObject = JSONObject()
        val it = obj.keys()
        while (it.hasNext()) {
            val key = it.next()
            val adObject = obj.getJSONObject(key)
            val type = adObject.optString("type", "admob")

            val jsonArray = JSONArray()

            val jsonObject1 = JSONObject()
            jsonObject1.put("bl", 100)
            jsonObject1.put("des", "")
            jsonObject1.put("name", type)
            jsonObject1.put("type", "1")
            jsonArray.put(jsonObject1)

            jsonObject.put(key, jsonArray)
        }
        AdPlacement.setAdConfig(jsonObject.toString())
    }

    companion object {

        const val TAG = "广告"

        /**
         * SYNCHRONIZED lazy makes sure concurrent first accesses still create only one instance.
         */
        val instance: AdConfigure by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigure() }
    }
}
