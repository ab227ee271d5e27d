package com.sysalor.common.util

import android.content.Context
import com.sysalor.common.BaseContext

/** dp to px, and the screen resolution. */
object DimenUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The screen size in pixels as "width*height". */
    @JvmStatic
    fun getPhoneResolution(): String {
        val metrics = BaseContext.context.resources.displayMetrics
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }
}
