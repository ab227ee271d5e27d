package billingperiod

import com.sysalor.googlepay.data.CycleUnit

/**
 * Reads an ISO 8601 billing period such as "P1M" or "P3D".
 */
object BillingPeriodParser {

    /** The unit letter (D, W, M or Y) as a cycle unit. */
    @JvmStatic
    fun toCycleUnit(unit: String): CycleUnit = when (unit.uppercase()) {
        "W" -> CycleUnit.WEEK
        "M" -> CycleUnit.MONTH
        "Y" -> CycleUnit.YEAR
        else -> CycleUnit.DAY
    }

    /** The number of units in the period ("P3D" -> 3). */
    @JvmStatic
    fun toCycleCount(period: String): Int =
        period.filter { it.isDigit() }.toIntOrNull() ?: 1
}
