/*
 * Keeps an in-memory list of successfully loaded ads, fills it through AdLoad and hands entries
 * out one at a time. A cached ad matches a placement when its adBean.placement equals the id or
 * its adBean.id is among AdPlacement's config ids for that placement, so one ad can serve several
 * placements. Both preload paths skip placements that are already at their cap or that
 * AdLoad.isAvailable rejects. getCache removes the entry it returns, so clearCache will not
 * destroy that entry.
 */
package com.sysalor.ad

import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLogE
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

class AdManager {
    companion object{
        /**
         * Lazily created shared instance; the constructor is public, so other instances can still
         * be made.
         */
        val instance: AdManager by lazy { AdManager() }
        const val TAG = "广告"
    }

    /**
     * Default cap used for any placement without its own value from setCacheMaxSize.
     */
    var maxCount = 1

    private var cacheMaxSize = HashMap<String, Int>()
    private var cacheList: MutableList<AdResult.SuccessAdResult> = ArrayList()

    /**
     * Uses the same match rule as hasCache and getCache. For example, one ad with placement "a"
     * whose id is a config id of "b" gives cacheSize("a") == 1 and cacheSize("b") == 1.
     */
    internal fun cacheSize(adPlacementId:String): Int {
        val configIds = AdPlacement.INSTANCE.getConfigIds(adPlacementId)
        return cacheList.filter {
            it.adBean.placement == adPlacementId
                    || configIds.contains(it.adBean.id)
        }.size
    }

    /**
     * Falls back to maxCount both when no cap is stored and when the stored value is null.
     */
    internal fun getCacheMaxSize(adPlacementId: String) =
        if (cacheMaxSize.containsKey(adPlacementId)) (cacheMaxSize[adPlacementId]?:maxCount) else maxCount

    /**
     * Results arrive later in AdLoad.load's callback, so the cap is checked again there: several
     * loads may finish after the first check passed. Exceptions thrown while starting loads are
     * logged, not rethrown.
     */
    fun preload(vararg placementIds:String){
        try {
            // Prefers the current activity and falls back to the context.
            val context = AdLoad.activity?: AdLoad.context
            placementIds.forEach { placementId->
                if (cacheSize(placementId) >= getCacheMaxSize(placementId)){
                    adLog("广告缓存","${placementId}已达到最大缓存数量")
                    return@forEach
                }
                if (!AdLoad.isAvailable(placementId)){
                    adLog("广告缓存","${placementId}广告策略已限制展示，不进行预加载")
                    return@forEach
                }
                AdLoad.load(context,placementId,false) {
                    if (it is AdResult.SuccessAdResult){
                         // Successful ads are kept up to the placement's maximum; any beyond it are destroyed.
                         if (cacheSize(placementId) < getCacheMaxSize(placementId)){
                             cacheList.add(it)
                         } else {
                             AdLoad.destroy(it)
                         }
                        info()
                    }else{
                        adLog(TAG,"${it.adBean.placement}:${it.msg}")
                    }
                }
            }
        } catch (e: Throwable) {
            adLogE(TAG, e.message)
        }
    }

    /**
     * Suspends until every started load flow has finished or one of them fails.
     */
    suspend fun preloadAd(adPlacementIds: Array<String>) {
        try {
            val context = AdLoad.activity?: AdLoad.context
            // The flatMapMerge below runs the loads for all eligible placement ids concurrently.
            flow {
                adPlacementIds.forEach {
                    if (cacheSize(it) >= getCacheMaxSize(it)){
                        adLog("广告缓存","${it}已达到最大缓存数量")
                        return@forEach
                    }
                    if (!AdLoad.isAvailable(it)){
                        adLog("广告缓存","${it}广告策略已限制展示，不进行预加载")
                        return@forEach
                    }
                    emit(it)
                }
            }
                .flatMapMerge {placementId->
                    AdLoad.loadAd(context, placementId, true) ?: emptyFlow()
                }.catch {
                    // load errors are ignored
                }
                .collect{
                    if (it is AdResult.SuccessAdResult){
                        cacheList.add(it)
                        info()
                    }else{
                        adLog(TAG,"${it.adBean.placement}:${it.msg}")
                    }
                }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setCacheMaxSize(placementId: String,max:Int){
        cacheMaxSize[placementId] = max
    }

    /**
     * True only when AdLoad reports the placement as configured and a matching ad is already
     * cached.
     */
    fun isConfigured(adPlacementId:String): Boolean {
        return if (!AdLoad.isConfigured(adPlacementId)){
            false
        } else {
            hasCache(adPlacementId)
        }
    }

    fun hasCache(adPlacementId: String): Boolean {
        val configIds = AdPlacement.INSTANCE.getConfigIds(adPlacementId)
        return cacheList.any {
            it.adBean.placement == adPlacementId
                    || configIds.contains(it.adBean.id)
        }
    }

    fun getCache(adPlacementId: String): AdResult.SuccessAdResult? {
        val configIds = AdPlacement.INSTANCE.getConfigIds(adPlacementId)
        val cache = cacheList.firstOrNull {
            it.adBean.placement == adPlacementId
                    || configIds.contains(it.adBean.id)
        }
        // Relabels the returned ad with the requested placement, so an ad matched through a config
        // id reports the placement it is used for.
        cache?.adBean?.placement = adPlacementId
        // If nothing matched, removing null leaves the list unchanged and the method returns null.
        cacheList.remove(cache)
        info()
        return cache
    }

    private fun info(){
        adLog("广告缓存","当前缓存信息------>")
        cacheList.forEach {
            adLog("广告缓存",it.adBean.info())
        }
        adLog("广告缓存","打印缓存信息结束------>")
    }

    fun clearCache(){
        // Each cached ad is released through AdLoad before the list is emptied.
        cacheList.forEach {
            AdLoad.destroy(it)
        }
        cacheList.clear()
    }

    fun removeCache(adPlacementId:String){
        // Matches only on adBean.placement, not on config ids. Entries for other placements keep
        // their order.
        val cache = cacheList.filter {
            it.adBean.placement != adPlacementId
        }.toMutableList()
        cacheList.clear()
        cacheList.addAll(cache)
        info()
    }
}
