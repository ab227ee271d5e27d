package com.sysalor.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date formatting and arithmetic on millisecond times. */
object DateUtil {
    /** [time] written with [pattern], e.g. "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /**
     * [time] cut to what [pattern] keeps: formatted with it and parsed back, so
     * getTime(now, "yyyy-MM-dd") is the start of today, the same for every time of the day.
     */
    @JvmStatic
    fun getTime(time: Long, pattern: String): Long {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return format.parse(format.format(Date(time)))?.time ?: time
    }

    /** Today as "yyyy-MM-dd". */
    @JvmStatic
    fun getDate(): String = formatDate(System.currentTimeMillis(), "yyyy-MM-dd")

    /** [time] moved by [amount] of the Calendar [field] (e.g. Calendar.DAY_OF_MONTH). */
    @JvmStatic
    fun addDate(time: Long, field: Int, amount: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.add(field, amount)
        return calendar.timeInMillis
    }
}
