/*
 * Sends every Throwable passed to CrashlyticsService to Firebase Crashlytics as a non-fatal
 * report; AutoService registers the class so service loading can find it.
 */
package com.sysalor.aichat.service.crashlytics

import com.sysalor.router.service.crashlytics.CrashlyticsService
import com.google.auto.service.AutoService
import com.google.firebase.crashlytics.FirebaseCrashlytics

@AutoService(CrashlyticsService::class)
class CrashlyticsServiceImpl : CrashlyticsService {

    override fun uploadException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
