package com.sysalor.common.extensions

import java.util.Locale

/**
 * Format the float value with the flexible digits
 *
 * @receiver the float value
 * @param digits the digits after the decimal point, default 0
 * @return the float value
 */
fun Float.format(digits: Int = 0): Float {
    return try {
        ("%.${digits}f").format(Locale.US, this).toFloat()
    } catch (e: Exception) {
        e.printStackTrace()
        0.0f
    }
}
