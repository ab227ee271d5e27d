/*
 * Uploads locally stored usage records to the free-plan service and deletes those the service
 * accepted. uploadLocalUsedRecord returns early when offline or when the DAO holds no records.
 * Otherwise it streams the records as a flow and calls consumeFreeTimes once per record, without
 * passing the record. Each record is paired with whether the status was "success", and
 * UploadCollector deletes only the successful ones. After the flow ends, the records are read
 * again, and if none remain, FreePlanRepository refreshes its local info from the service.
 */
package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean
import com.sysalor.common.util.NetworkUtil
import e8.a
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

class UsageRecordRepository {
    val usageRecordDao = AppDatabase.getInstance(App.getApp()).usageRecordDao()

    suspend fun uploadLocalUsedRecord() {
        if (!NetworkUtil.isNetWorkAvailable(App.getApp())) {
            return
        }
        val localUsageRecords = getUsageRecords()
        if (localUsageRecords.isEmpty()) {
            return
        }
        localUsageRecords
            .asFlow()
            .onCompletion {
                // This runs after the collector has handled every record, so a single rejected
                // record stays stored and the refresh is skipped.
                if (getUsageRecords().isEmpty()) {
                    a.g("免费计划")
                    a.b("所有本地记录上传成功，刷新免费计划")
                    FreePlanRepository.getInstance().updateLocalInfoByService(null)
                }
            }
            .map {
                // 消耗
                val serviceFreePlanInfo = ServiceFreePlanInfoRepository.getInstance().consumeFreeTimes()
                // A null result fails this comparison, so its record is kept for a later upload.
                if ("success" == serviceFreePlanInfo?.status) {
                    a.g("免费计划")
                    a.b("本地使用记录上传成功")
                    Pair(true, it)
                } else {
                    Pair(false, it)
                }
            }
            .collect(UploadCollector(this))
    }

    suspend fun getUsageRecords(): List<UsageRecordBean> {
        return usageRecordDao.getAll()
    }

    companion object {
        private val instanceLazy: Lazy<UsageRecordRepository> = lazy { UsageRecordRepository() }
        fun getInstance(): UsageRecordRepository {
            return instanceLazy.value
        }
    }

    class UploadCollector(private val repository: UsageRecordRepository) : FlowCollector<kotlin.Pair<Boolean, UsageRecordBean>> {
        override suspend fun emit(value: Pair<Boolean, UsageRecordBean>) {
            if (value.first) {
                repository.usageRecordDao.delete(arrayOf(value.second))
            }
        }
    }
}
