package com.sysalor.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard. */
class KeyboardUtil {
    /** Hides the keyboard opened for [view], or for the focused view of [activity]. */
    fun hideSoftKeyboard(activity: Activity, view: View? = null) {
        val target = view ?: activity.currentFocus ?: activity.window?.decorView ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.hideSoftInputFromWindow(target.windowToken, 0)
        target.clearFocus()
    }
}
