package com.sysalor.common.util

import android.content.Context

/** The language chosen in settings, kept in the preferences as a code such as "en" or "zh-CN". */
object LanguageConfig {
    private const val KEY_LANGUAGE_CODE = "app_language_code"

    @JvmStatic
    fun getLanguageCode(context: Context?, defaultLanguageCountry: String): String =
        SPUtil.getSP(KEY_LANGUAGE_CODE, defaultLanguageCountry)

    @JvmStatic
    fun setLanguageCode(context: Context?, languageCode: String) {
        SPUtil.setSP(KEY_LANGUAGE_CODE, languageCode)
    }
}
