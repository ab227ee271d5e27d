/*
 * Exposes the free-plan quota to the UI by delegating to the FreePlanRepository and
 * UsageRecordRepository singletons. Some calls are moved to Dispatchers.IO, while the others run
 * on whatever dispatcher the caller uses. getFreeTrialResetTimeInfo builds a reset hint only when
 * a local plan exists and its available count has reached zero.
 */
package com.sysalor.aichat.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.UsageRecordRepository
import com.sysalor.common.R
import java.util.Date
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FreePlanViewModel : ViewModel() {

    private var repository = FreePlanRepository.getInstance()

    /**
     * Uses the cached repository field, while most other methods fetch the singleton again.
     */
    suspend fun updateAvailableCount(availableCount: Int) = repository.addFreeTimes(availableCount)

    suspend fun consumeFreeTimes() =
        withContext(Dispatchers.IO) {
            FreePlanRepository.getInstance().consumeFreeTimes()
        }

    suspend fun getFreeTrialResetTimeInfo(): String {
        val localFreePlanInfo = FreePlanRepository.getInstance().getLocalFreePlanInfo()
        if (localFreePlanInfo == null) {
            return ""
        }
        val availableCount = localFreePlanInfo.availableCount()
        if (availableCount > 0) {
            return ""
        }

        val currentDate = Date(System.currentTimeMillis())
        val endDate = Date(localFreePlanInfo.planEndDate)
        // Milliseconds until planEndDate; this is negative once the end date has passed.
        val time = (endDate.time - currentDate.time).toFloat()
        val days = time / (1000 * 60 * 60 * 24)
        val hours = time / (1000 * 60 * 60)
        // Worked examples: 30 hours left falls in 25..47, so z118 gets 2. 50 hours gives days
        // 2.08, so z118 gets 3. 10.5 hours gives z119 with 11. 24.5 hours also reaches z119, with
        // 25. Anything at or below one hour, including a past end date, gives z120 with 1.
        val timeHint =
            if (hours in 25.0f..47.0f) {
                App.getInstance().getString(R.string.z118, 2)
            } else {
                if (hours > 47.0f) {
                    App.getInstance().getString(R.string.z118, ceil(days).toInt())
                } else {
                    if (hours <= 1.0f) {
                        App.getInstance().getString(R.string.z120, 1)
                    } else {
                        App.getInstance().getString(R.string.z119, ceil(hours).toInt())
                    }
                }
            }
        var content = ""
        // If formatting throws, the exception is swallowed and the empty string is returned.
        try {
            content = App.getInstance().getString(R.string.lz213, timeHint)
        } catch (t: Throwable) {
        }

        return content
    }

    suspend fun getLocalFreePlanInfo() =
        withContext(Dispatchers.IO) {
            FreePlanRepository.getInstance().getLocalFreePlanInfo()
        }

    suspend fun updateFreePlan() =
        withContext(Dispatchers.IO) {
            FreePlanRepository.getInstance().updateFreePlan()
        }

    suspend fun excitationHasNotifyUsers(): Boolean {
        val localFreePlanInfo = repository.getLocalFreePlanInfo()
        // When there is no local plan info, this reports true, as if users were already notified.
        return localFreePlanInfo?.excitationHasNotifyUsers ?: true
    }

    suspend fun hasLocalUsedRecord(): Boolean {
        val usageRecords = UsageRecordRepository.getInstance().getUsageRecords()
        return usageRecords.isNotEmpty()
    }
}
