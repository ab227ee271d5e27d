/*
 * Forwards throwables to a CrashlyticsService loaded on first use; if none loads, exceptions are
 * silently dropped.
 */
package com.sysalor.router.service.crashlytics.wrap

import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.crashlytics.CrashlyticsService

object CrashlyticsServiceWrap {
    private val service: CrashlyticsService? by lazy {
        AutoServiceUtil.load(CrashlyticsService::class.java)
    }

    fun uploadException(throwable: Throwable) {
        service?.uploadException(throwable)
    }
}
