/*
 * Null-tolerant façade over a FreePlanService loaded lazily on first use, with activity and
 * fragment overloads. When no service loads, dialog calls do nothing, so action never runs, and
 * queries fall back to defaults.
 */
package com.sysalor.router.service.freeplan.warp

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.freeplan.FreePlanService

object FreePlanServiceWrap {
    private val service: FreePlanService? by lazy {
        AutoServiceUtil.load(FreePlanService::class.java)
    }

    suspend fun reduceAndShowDialog(activity: AppCompatActivity?, action: () -> Unit) {
        service?.reduceAndShowDialog(activity, action)
    }

    suspend fun reduceAndShowDialog(fragment: Fragment?, action: () -> Unit) {
        service?.reduceAndShowDialog(fragment, action)
    }

    suspend fun availableCount(): Int {
        // Counts as 0 when no service loads.
        return service?.availableCount() ?: 0
    }

    suspend fun availableStatus(): Boolean? {
        // Null when no service loads.
        return service?.availableStatus()
    }

    suspend fun addAndShowDialog(activity: AppCompatActivity?, action: () -> Unit) {
        service?.addAndShowDialog(activity, action)
    }

    suspend fun addAndShowDialog(fragment: Fragment?, action: () -> Unit) {
        service?.addAndShowDialog(fragment, action)
    }

    /**
     * Defaults to 2 when no service loads; unlike the others, this is not suspending.
     */
    fun getRewardCount() = service?.getRewardCount() ?: 2
}
