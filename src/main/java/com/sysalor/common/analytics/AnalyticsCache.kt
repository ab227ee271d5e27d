/*
 * Keeps a process-wide queue of material usage records, each tagged with a typeName, so they can
 * be uploaded together later. addMaterialAnal appends, optionally after removing earlier entries
 * of the same type. applyMaterialAnalytics reports the queued records in insertion order through
 * Context.analysis and then empties the queue, while the clear methods discard records without
 * sending them.
 */
package com.sysalor.common.analytics

import com.sysalor.common.BaseContext
import log.Logger

class AnalyticsCache {
    companion object {
        /**
         * lazy uses synchronized initialization by default, so concurrent first calls share one
         * instance.
         */
        private val instanceLazy by lazy {
            AnalyticsCache()
        }
        val instance: AnalyticsCache
            get() = instanceLazy
    }

    private var pendingRecords = arrayListOf<Pair<String, String>>() // 待处理的数据 typeName to record

    /**
     * 添加素材日志，不会立即发送
     * 用作日志：素材使用日志
     */
    fun addMaterialAnal(
        typeName: String,
        materialIndex: Int,
        themeId: String,
        throwOutTheRest: Boolean = false // 是否抛弃剩下的
    ) {
        try {
            if (themeId.isEmpty()) {
                return
            }
            // A themeId shorter than 10 characters is used whole.
            val materialId = themeId.take(10)
            // For example, themeId "abcdefghijkl" with index 3 gives "素材数据_abcdefghij_3_导出成功".
            val record = "素材数据_${materialId}_${materialIndex}_导出成功"
            if (throwOutTheRest) {
                // Replaces the list with a filtered copy, so only the newest record per typeName
                // is kept when this flag is set.
                pendingRecords = pendingRecords.filter { it.first != typeName }.toMutableList() as ArrayList<Pair<String, String>>
            }
            Logger.setTag("素材使用日志")
            Logger.log("添加：$record")
            pendingRecords.add(typeName to record)
        } catch (e: Exception) {
        }
    }

    /**
     * 取缓存的素材数据，上传统计
     */
    fun applyMaterialAnalytics() {
        Logger.setTag("素材使用日志")
        Logger.log("开始上传 ----------->")
        pendingRecords.forEach {
            Logger.setTag("素材使用日志")
            Logger.log("上传：${it.second}")
            BaseContext.getContext().analysis(it.second)
        }
        Logger.setTag("素材使用日志")
        Logger.log("上传完成 <-----------")
        // The queue is cleared only after the loop finishes; a throw inside the loop leaves every
        // record in place.
        pendingRecords.clear()
    }

    /**
     * 清理某类的素材缓存数据
     */
    fun clearMaterialAnalRecord(typeName: String) {
        pendingRecords = pendingRecords.filter { it.first != typeName }.toMutableList() as ArrayList<Pair<String, String>>
    }

    /**
     * 清理所有的素材缓存数据
     */
    fun clearAllMaterialAnalRecord() {
        pendingRecords.clear()
    }
}
