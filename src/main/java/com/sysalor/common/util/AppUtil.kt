package com.sysalor.common.util

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import com.sysalor.common.BaseContext
import java.util.Locale
import java.util.UUID

/**
 * Device, app and locale facts sent with the app's requests. "Language" methods read the locale
 * the app currently shows; the "Set" ones read the language chosen in settings (LanguageConfig).
 */
object AppUtil {
    private const val KEY_USER_ID = "app_user_id"

    /** True when the current locale is written right to left. */
    @JvmStatic
    val isRtl: Boolean
        @JvmName("isRtlLayout")
        get() = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isRtl(): Boolean = isRtl

    @JvmStatic
    fun isAndroid10(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** This install's user id: made once, then kept in the preferences. */
    @JvmStatic
    fun getUserId(): String {
        var id = SPUtil.getSP(KEY_USER_ID, "")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            SPUtil.setSP(KEY_USER_ID, id)
        }
        return id
    }

    @JvmStatic
    fun getAndroidId(): String =
        Settings.Secure.getString(BaseContext.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** No factory (pre-install) batch is given to this build. */
    @JvmStatic
    fun getFactoryBatchId(): String = ""

    @JvmStatic
    fun getPackageName(context: Context?): String = context?.packageName ?: ""

    @JvmStatic
    fun getAppVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getAppVersionCode(context: Context?): Long {
        if (context == null) return 0
        return try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getOSBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getOSModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getOSVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getOSRelease(): String = getOSVersion()

    private fun currentLocale(context: Context?): Locale {
        val locales = (context?.resources ?: Resources.getSystem()).configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }

    private fun systemLocale(): Locale {
        val locales = Resources.getSystem().configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }

    private fun join(locale: Locale, separator: String): String =
        if (locale.country.isEmpty()) locale.language else locale.language + separator + locale.country

    /** Language of the locale the app shows, e.g. "en". */
    @JvmStatic
    fun getLanguageCode(context: Context?): String = currentLocale(context).language

    /** Country of the locale the app shows, e.g. "US". */
    @JvmStatic
    fun getCountryCode(context: Context?): String = currentLocale(context).country

    /** Language and country of the locale the app shows, e.g. "en-US". */
    @JvmStatic
    fun getLanguageCountry(context: Context?): String = join(currentLocale(context), "-")

    /** As getLanguageCountry with an underscore, e.g. "en_US". */
    @JvmStatic
    fun getLanguageCountryUnderline(context: Context?): String = join(currentLocale(context), "_")

    /** The device's own language and country, e.g. "en-US": the default of the language setting. */
    @JvmStatic
    fun getLanguageCountry2(context: Context?): String = join(systemLocale(), "-")

    private fun setLocale(context: Context?): Locale =
        LanguageUtil.toLocale(LanguageConfig.getLanguageCode(context, getLanguageCountry2(context)))

    /** Language chosen in settings (the device's by default). */
    @JvmStatic
    fun getSetLanguageCode(context: Context?): String = setLocale(context).language

    /** Country chosen in settings; empty when the chosen language names none. */
    @JvmStatic
    fun getSetCountryCode(context: Context?): String = setLocale(context).country

    @JvmStatic
    fun isRunningForeground(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val processes = manager.runningAppProcesses ?: return false
        return processes.any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
