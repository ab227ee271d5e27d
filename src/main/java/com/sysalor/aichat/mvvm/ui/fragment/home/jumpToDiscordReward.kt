/*
 * Grants a one-time bonus of five free uses on the setting screen, showing a toast and logging an
 * analytics event.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import com.sysalor.aichat.application.App
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil

// The reward is granted only once, and never to VIP users.
internal suspend fun jumpToDiscordReward(fragment: SettingFragment) {
    if (SPUtil.getSP("discord_invited", false) ||
        App.instance.vip
    ) return

    // The flag is set before granting, so later calls return early.
    SPUtil.setSP("discord_invited", true)

    fragment.run {
        freePlanViewModel?.updateAvailableCount(5)
        ToastUtil.longBottom(getString(R.string.z205, 5))
        analysis(R.string.anal_discord, R.string.anal_reward_success)
    }
}
