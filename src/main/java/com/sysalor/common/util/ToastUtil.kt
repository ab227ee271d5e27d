/*
 * Each public method maps to show with a gravity and a toast length. show builds the view on the
 * main thread through the style factory, then reads the final gravity, duration and y offset back
 * from that style. The string-resource overloads resolve their text first, on the caller's thread,
 * through BaseContext.context.
 */
package com.sysalor.common.util

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import app.ui.tip.DecoratedViewFactory
import app.ui.tip.MessageViewFactory
import com.sysalor.common.BaseContext
import tip.ActivityTracker
import tip.AppGlobals

/**
 * Shows a short or long toast at the top, centre or bottom of the screen. The toast's view comes
 * from AppGlobals.contextProvider (the tip style); any thread may call.
 */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun show(text: CharSequence?, gravity: Int, duration: Int) {
        // Null or empty text returns before anything is posted, so no empty toast is shown.
        if (text.isNullOrEmpty()) return
        mainHandler.post {
            // Prefers the current activity as the context for building the view; when none is
            // tracked it falls back to BaseContext.context.
            val context = ActivityTracker.getInstance().currentActivity ?: BaseContext.context
            val style = DecoratedViewFactory(AppGlobals.contextProvider ?: MessageViewFactory(), gravity, duration)
            val view: View = style.createView(context)
            (view.findViewById<View>(android.R.id.message) as? TextView ?: view as? TextView)?.text = text
            val toast = Toast(context.applicationContext)
            @Suppress("DEPRECATION")
            toast.view = view
            // Duration, gravity and offset are read from the style, which was built from the
            // requested gravity and duration, rather than from show's arguments.
            toast.duration = style.duration
            toast.setGravity(style.gravity, 0, style.yOffset)
            toast.show()
        }
    }

    private fun text(@StringRes resId: Int): String = BaseContext.context.getString(resId)

    @JvmStatic
    fun shortCenter(text: String?) = show(text, Gravity.CENTER, Toast.LENGTH_SHORT)

    @JvmStatic
    fun shortCenter(@StringRes resId: Int) = shortCenter(text(resId))

    @JvmStatic
    fun shortBottom(text: String?) = show(text, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, Toast.LENGTH_SHORT)

    @JvmStatic
    fun shortBottom(@StringRes resId: Int) = shortBottom(text(resId))

    @JvmStatic
    fun longTop(text: String?) = show(text, Gravity.TOP or Gravity.CENTER_HORIZONTAL, Toast.LENGTH_LONG)

    @JvmStatic
    fun longTop(@StringRes resId: Int) = longTop(text(resId))

    @JvmStatic
    fun longCenter(text: String?) = show(text, Gravity.CENTER, Toast.LENGTH_LONG)

    @JvmStatic
    fun longCenter(@StringRes resId: Int) = longCenter(text(resId))

    @JvmStatic
    fun longBottom(text: String?) = show(text, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, Toast.LENGTH_LONG)

    @JvmStatic
    fun longBottom(@StringRes resId: Int) = longBottom(text(resId))
}
