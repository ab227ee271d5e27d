package util

import android.content.Context

/** Language and country codes of the locale the app's resources use. */
object LocaleUtil {
    @JvmStatic
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language

    @JvmStatic
    fun getCountry(context: Context): String = context.resources.configuration.locales[0].country
}
