package com.sysalor.aichat.utils

import android.app.Activity
import android.content.Intent
import com.sysalor.aichat.mvvm.ui.activity.setting.FestivalWebActivity

/**
 * The deep link the app was opened with (kept by the splash screen) and where it leads: an
 * "h5Url" extra opens that page, a "type" extra names the expert to show on the home screen.
 */
object DeepLinkUtil {
    @JvmStatic
    var deepLinkIntent: Intent? = null

    /** Follows the deep link once and returns the expert id it names (0 when none). */
    @JvmStatic
    fun deepLink(activity: Activity): Int {
        val intent = deepLinkIntent ?: return 0
        deepLinkIntent = null
        val h5Url = intent.getStringExtra("h5Url")
        if (!h5Url.isNullOrEmpty()) {
            FestivalWebActivity.startActivity(activity, h5Url, "")
        }
        return intent.getStringExtra("type")?.trim()?.toIntOrNull() ?: 0
    }
}
