/*
 * Decides whether the home screen shows a rating or reward dialog. This requires the remote flag
 * to be on, both preference checks to be false, and today's count to be 1, 3 or a multiple of 5.
 */
package com.sysalor.aichat.mvvm.viewmodel.home

import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.util.SPUtil

suspend fun HomeViewModel.showRatingOrRewardDialog(): Boolean {
    if (!AppRemoteConfigs.instance.getBoolean("2024_chatjoy_rating_popup", true)) {
        return false
    }

    // show_rating defaults to true, so no dialog appears until that preference is set to false.
    if (SPUtil.getSP("show_rating", true) || SPUtil.getSP("five_stars", false)) {
        return false
    }

    val todayData = AppDataInfoManager.instance.getTodayData()
    return if (todayData != null) {
        when (todayData.count) {
            1, 3 -> true
            else -> {
                // Counts of 5, 10 and 15 return true; counts of 2, 4, 6 and 7 return false.
                if (todayData.count >= 5 && todayData.count % 5 == 0) true else false
            }
        }
    } else {
        false
    }
}
