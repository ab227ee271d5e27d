/*
 * Maps each period unit to an approximate number of days.
 */
package com.sysalor.googlepay.data

enum class CycleUnit {
    DAY {
        override fun toDays(count: Int) = count
    },
    WEEK {
        override fun toDays(count: Int) = count * 7
    },
    MONTH {
        // Months are a fixed 30 days, so MONTH.toDays(3) is 90.
        override fun toDays(count: Int) = count * 30
    },
    YEAR {
        override fun toDays(count: Int) = count * 365
    };

    abstract fun toDays(count: Int): Int
}
