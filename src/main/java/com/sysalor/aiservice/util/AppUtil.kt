package com.sysalor.aiservice.util

import android.content.Context
import com.sysalor.aiservice.AIServiceLib
import com.sysalor.common.util.AppUtil as CommonAppUtil

/** App and device facts the AI service sends; the shared ones come from the app's common AppUtil. */
object AppUtil {
    fun getAppId(): String = AIServiceLib.appId

    fun getUserId(): String = CommonAppUtil.getUserId()

    fun getPackageName(context: Context): String = CommonAppUtil.getPackageName(context)

    fun getAppVersionName(context: Context): String = CommonAppUtil.getAppVersionName(context)

    fun getAppVersionCode(context: Context): Long = CommonAppUtil.getAppVersionCode(context)

    fun getLanguage(context: Context): String = CommonAppUtil.getLanguageCode(context)

    fun getLanguageCode(): String = CommonAppUtil.getLanguageCode(AIServiceLib.getContext())

    fun getCountry(context: Context): String = CommonAppUtil.getCountryCode(context)
}
