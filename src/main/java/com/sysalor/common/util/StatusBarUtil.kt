package com.sysalor.common.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat

/** Status-bar styling. */
object StatusBarUtil {
    /**
     * Lets the content draw under a status bar tinted black at [statusBarAlpha] (0 = clear);
     * [needOffsetView], if given, is moved down by the status bar's height.
     */
    @JvmStatic
    fun setTranslucentForImageView(activity: Activity, statusBarAlpha: Int, needOffsetView: View?) {
        val window = activity.window
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.argb(statusBarAlpha, 0, 0, 0)
        if (needOffsetView != null) {
            val params = needOffsetView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
            params.topMargin += height
            needOffsetView.layoutParams = params
        }
    }

    /** Light status-bar icons, for the dark screens. */
    @JvmStatic
    fun setDarkMode(activity: Activity) {
        val window = activity.window
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }
}
