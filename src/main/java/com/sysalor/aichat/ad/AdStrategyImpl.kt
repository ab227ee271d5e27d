/*
 * Holds per-placement ad display rules and decides whether an ad may show. Rules are loaded as a
 * JSON object whose keys are placement ids and whose values are AdStrategyBean JSON: from Firebase
 * Remote Config, from the bundled AdJson, or from a caller's string. They are stored in
 * adStrategies, which isAvailable and isConfigured then read. Both checks apply rules only when
 * the user is not VIP or AdLoad ignores the placement, and otherwise return false.
 */
package com.sysalor.aichat.ad

import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.interfaces.AdStrategy
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.ad.AdConfigBean
import com.sysalor.aichat.mvvm.model.bean.ad.AdPlacementBean
import com.sysalor.aichat.mvvm.model.bean.ad.AdStrategyBean
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.common.ad.AdJson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import log.Logger
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AdStrategyImpl : AdStrategy {

    /**
     * Placement id to rule; each loader clears it before refilling, so it holds only the latest
     * load.
     */
    val adStrategies = hashMapOf<String, AdStrategyBean>()       // 广告策略
    /**
     * Per-placement show counts, read with a default of 0 when a placement has no entry.
     */
    val adShowCounts = hashMapOf<String, Int>()                   // 广告展示次数

    /**
     * Same refresh as updateAdStrategy, but also returns the loaded map for getAdConfig.
     */
    private suspend fun getAdStrategyMap(): HashMap<String, AdStrategyBean> {
        adStrategies.clear()
        val strategy = withContext(Dispatchers.IO) {
            getAdStrategy()
        }
        adStrategies.putAll(strategy)
        return strategy
    }

    /**
     * Any exception discards the whole input and yields an empty map, so one bad entry drops every
     * extra rule.
     */
    private fun parseStrategyJson(json: String): HashMap<String, AdStrategyBean> {
        return try {
            val jsonObject = JSONObject(json)
            HashMap<String, AdStrategyBean>().apply {
                jsonObject.keys().forEach { key ->
                    val bean = Gson().fromJson(jsonObject.getString(key), AdStrategyBean::class.java)
                    bean?.let { put(key, it) }
                }
            }
        } catch (e: Exception) {
            hashMapOf()
        }
    }

    private suspend fun getAdStrategy(): HashMap<String, AdStrategyBean> {
        // An empty remote value, as when nothing has been fetched, selects the bundled local JSON
        // below.
        var adBeanJson = FirebaseRemoteConfig.getInstance().getString("AdStrategy")
        if (adBeanJson.isNotEmpty()) {
            Logger.tag("广告策略")
            Logger.d("使用Firebase广告策略")
        }
        Logger.tag("广告策略")
        Logger.d("adBeanJson = $adBeanJson")

        if (adBeanJson.isEmpty()) {
            Logger.tag("广告策略")
            Logger.d("使用本地广告策略")
            adBeanJson = AdJson.INSTANCE.getAD_STRATEGY_GP()
        }

        // This parse sits outside any try, so malformed strategy JSON throws to the caller after
        // adStrategies was cleared.
        val jsonObject = JSONObject(adBeanJson)
        val result = HashMap<String, AdStrategyBean>().apply {
            jsonObject.keys().forEach { key ->
                val bean = Gson().fromJson(jsonObject.getString(key), AdStrategyBean::class.java)
                bean?.let { put(key, it) }
            }
        }

        // 加载额外配置 (AD_CONFIG_EXTRA)
        try {
            // Extra entries are merged last, so a key present in both replaces the main rule.
            val extra = AdJson.INSTANCE.getAD_CONFIG_EXTRA()
            result.putAll(parseStrategyJson(extra))
        } catch (e: Throwable) {
            Logger.tag("广告")
            Logger.d("AD_CONFIG_EXTRA.json 不存在")
            e.printStackTrace()
        }
        return result
    }

    /**
     * Wraps every loaded placement in a one-element array of AdPlacementBean(100, "", type, "1")
     * under its id, with language "en"; it also refreshes adStrategies as a side effect.
     */
    private suspend fun getAdConfig(): AdConfigBean {
        return withContext(Dispatchers.IO) {
            val array = JsonObject()
            val strategyMap = getAdStrategyMap()
            for ((key, value) in strategyMap) {
                val adStrategyBean = value
                val adBean = AdPlacementBean(100, "", adStrategyBean.type, "1")
                val adPlacementBeans = JsonArray()
                adPlacementBeans.add(JsonParser.parseString(Gson().toJson(adBean)))
                array.add(key, adPlacementBeans)
            }
            AdConfigBean(array, "en")
        }
    }


    /**
     * 更新本地广告策略
     */
    suspend fun updateAdStrategy() {
        adStrategies.clear()
        val strategy = withContext(Dispatchers.IO) {
            getAdStrategy()
        }
        adStrategies.putAll(strategy)
    }

    /**
     * With a rule, adCount 0 and nonzero adRandom means available. Otherwise the show count must
     * be below the rule's adCount and adRandom nonzero. Without a rule the limit defaults to 2: 0
     * or 1 shows give true, 2 give false.
     */
    override fun isAvailable(adPlacementId: String): Boolean {
        if (!App.instance.vip || AdLoad.isIgnored(adPlacementId)) {
            val itemBean = adStrategies[adPlacementId]
            val adCount = adShowCounts[adPlacementId] ?: 0
            return if (itemBean != null && itemBean.adCount == 0 && itemBean.adRandom != 0) {
                // 该条件返回true
                true
            } else if (adCount < (itemBean?.adCount ?: 2) && !(itemBean?.adRandom == 0)) {
                // 该条件返回true
                true
            } else false
        }
        return false
    }

    override fun isConfigured(adPlacementId: String): Boolean {
        if (!App.instance.vip || AdLoad.isIgnored(adPlacementId)) {
            val adStrategy = adStrategies[adPlacementId]
            if (adStrategy == null) {
                Logger.tag("广告策略")
                Logger.d("当前广告位：$adPlacementId,策略为空，不展示广告")
                return false
            }
            Logger.tag("广告策略")
            Logger.d("广告展示策略配置placementId:$adPlacementId,$adStrategy")
            val adCount = adShowCounts[adPlacementId] ?: 0
            // nextInt(1, 99) yields 1..98, so adRandom 30 passes on 30 of 98 values, 98 or more
            // always passes and 0 never does. Calls within the same millisecond share a seed and
            // draw the same value.
            val random = Random(System.currentTimeMillis()).nextInt(1, 99)
            Logger.tag("广告策略")
            Logger.d("随机到的数random：$random,配置的AdRandom:${adStrategy.adRandom}")
            return if (random <= adStrategy.adRandom) {
                var canShow = true
                // An adCount of 0 means no limit on shows.
                if (adStrategy.adCount != 0) {
                    if (adPlacementId == "freeplan_refresh_ad") {
                        // This placement counts today's records from AppDataInfoManager instead of
                        // adShowCounts. It blocks the calling thread until the IO read finishes
                        // and returns before the log below.
                        val countStrategy = runBlocking {
                            val recordCount = withContext(Dispatchers.IO) {
                                AppDataInfoManager.instance.getTodayData()?.count ?: 0
                            }
                            recordCount < adStrategy.adCount
                        }
                        return countStrategy
                    } else if (adCount != 0 && adCount >= adStrategy.adCount) {
                        canShow = false
                    }
                }
                Logger.tag("广告策略")
                Logger.d(
                    "${
                        if (canShow) "展示" else "不展示"
                    }广告，当前次数：$adCount,配置次数:${if (adStrategy.adCount == 0) "无限制" else adStrategy.adCount}"
                )
                canShow
            } else {
                Logger.tag("广告策略")
                Logger.d(
                    "随机到的数random:$random,不在配置的随机数区间内：adRandom:${adStrategy.adRandom},不展示广告"
                )
                false
            }
        }
        return false
    }

    override fun setAdStrategy(strategyJson: String) {
        // Cleared before parsing, so malformed JSON leaves no rules at all.
        adStrategies.clear()
        val jsonObject = JSONObject(strategyJson)
        val result = HashMap<String, AdStrategyBean>().apply {
            jsonObject.keys().forEach { key ->
                val bean = Gson().fromJson(jsonObject.getString(key), AdStrategyBean::class.java)
                bean?.let { put(key, it) }
            }
        }
        adStrategies.putAll(result)
    }

    companion object {
        /**
         * Lazily created shared instance; callers that construct their own get a separate, empty
         * rule map.
         */
        val instance by lazy {
            AdStrategyImpl()
        }
    }
}
