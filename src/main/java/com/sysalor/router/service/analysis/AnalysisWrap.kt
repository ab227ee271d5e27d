/*
 * Joins its arguments with underscores into one string and sends it to a lazily loaded
 * AnalysisService, if one loads.
 */
package com.sysalor.router.service.analysis

import com.sysalor.router.service.AutoServiceUtil

object AnalysisWrap {

    private val service by lazy {
        AutoServiceUtil.load(AnalysisService::class.java)
    }


    fun uploadAnalysis(vararg stringResIds: String) {
        val builder = StringBuilder()
        // ("a", "b") gives "a_b"; with no arguments an empty string is sent.
        for (i in stringResIds.indices) {
            if (i != stringResIds.size - 1) {
                builder.append(stringResIds[i])
                builder.append("_")
            } else {
                builder.append(stringResIds[i])
            }
        }
        service?.uploadAnalysis(builder.toString())
    }
}
