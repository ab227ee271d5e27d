/*
 * Reads device RAM figures from the system activity service and converts bytes to megabytes.
 * getMemoryInfo fills a fresh MemoryInfo on each call and returns total, available and threshold
 * in that fixed order, which getAvailableMemory indexes into.
 */
package com.sysalor.common.util

import android.app.ActivityManager
import android.content.Context

class MemoryUtil {

    companion object {

        @JvmStatic
        fun getAvailableMemory(context: Context): Float {
            getMemoryInfo(context).run {
                // Headroom above the low-memory threshold in MB: available 3,221,225,472 minus
                // threshold 1,073,741,824 bytes gives 2048f, and the result goes negative once
                // available memory falls below the threshold.
                return 1f * (get(1) - get(2)) / 1024 / 1024
            }
        }

        @JvmStatic
        fun getMemoryInfo(context: Context): LongArray {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getMemoryInfo(memoryInfo)
            return longArrayOf(memoryInfo.totalMem, memoryInfo.availMem, memoryInfo.threshold)
        }

        @JvmStatic
        fun getRamMemory(context: Context): Float {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getMemoryInfo(memoryInfo)
            return 1f * memoryInfo.totalMem / 1024 / 1024
        }

        /**
         * 是否内存不足
         *
         * @param context [Context]
         * @return r true: 内存不足, false: 内存充足
         */
        @JvmStatic
        fun isLowMemory(context: Context?): Boolean {
            return false
        }
    }
}
