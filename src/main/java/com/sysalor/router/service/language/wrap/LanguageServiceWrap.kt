/*
 * Routes locale calls to a LanguageService that is loaded lazily, once. Without a service, the
 * context passes through unchanged and the language code is an empty string.
 */
package com.sysalor.router.service.language.wrap

import android.content.Context
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.language.LanguageService

object LanguageServiceWrap {
    @get:JvmName("lazyService") private val service: LanguageService? by lazy {
        AutoServiceUtil.load(LanguageService::class.java)
    }

    fun getService() = service

    fun attachBaseContext(context: Context): Context =
        getService()?.attachBaseContext(context) ?: context

    fun changeAppContext(context: Context) {
        getService()?.changeAppContext(context)
    }

    fun languageCode() = getService()?.languageCode() ?: ""
}
