package com.sysalor.common.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies a language code ("en", "zh-CN", "pt_BR") to a Context. */
object LanguageUtil {
    @JvmStatic
    fun toLocale(languageCode: String): Locale = Locale.forLanguageTag(languageCode.replace('_', '-'))

    /** Returns a context showing [languageCode]; Activity.attachBaseContext hands this to super. */
    @JvmStatic
    fun attachBaseContext(context: Context, languageCode: String): Context {
        val locale = toLocale(languageCode)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** Switches the resources of [context] (the application) to [languageCode]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun changeLanguage(context: Context, languageCode: String) {
        val locale = toLocale(languageCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Applies the language chosen in settings to [context]. */
    @JvmStatic
    fun updateLanguage(context: Context) {
        changeLanguage(context, LanguageConfig.getLanguageCode(context, AppUtil.getLanguageCountry2(context)))
    }
}
