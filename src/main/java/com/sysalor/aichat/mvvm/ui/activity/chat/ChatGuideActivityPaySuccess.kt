/*
 * Passes a paid count to the free plan view model.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

internal suspend fun paySuccess(activity: ChatGuideActivity, availableCount: Long) {
    // toInt keeps only the Long's low 32 bits.
    val count = availableCount.toInt()
    activity.freePlanViewModel.updateAvailableCount(count)
}
