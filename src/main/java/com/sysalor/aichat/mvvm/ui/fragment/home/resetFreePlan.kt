/*
 * Uses up the fragment's free-plan times through its view model, then logs a reset analytics
 * event.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import com.sysalor.common.R
import com.sysalor.common.analytics.analysis

internal suspend fun resetFreePlan(fragment: SettingFragment) {
    fragment.run {
        freePlanViewModel?.consumeFreeTimes()
        analysis(R.string.anal_reset_free_plan_success)
    }
}
