/*
 * Logs a subscription-management click and opens the given URL with a view intent from the setting
 * fragment.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.content.Intent
import android.net.Uri
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis

internal suspend fun openSubscription(fragment: SettingFragment, url: String) {
    fragment.apply {
        analysis(
            com.sysalor.router.R.string.anal_setting,
            com.sysalor.router.R.string.anal_manager_subscription,
            R.string.anal_click
        )
        // This action string equals Intent.ACTION_VIEW, so the system picks a handler for the
        // URL's scheme.
        val intent = Intent("android.intent.action.VIEW").apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }
}
