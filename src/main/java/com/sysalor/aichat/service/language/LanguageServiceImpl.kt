/*
 * Applies the user's saved language to Android contexts. Both context methods read the stored
 * language-country value, map it to a language code through LanguageConfig and pass that code to
 * LanguageUtil. attachBaseContext does this at once and returns a wrapped context.
 * changeAppContext runs in a GlobalScope coroutine, so the change may land after the call returns.
 */
package com.sysalor.aichat.service.language

import android.content.Context
import com.sysalor.aichat.application.App
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.LanguageConfig
import com.sysalor.common.util.LanguageUtil
import com.sysalor.router.service.language.LanguageService
import com.google.auto.service.AutoService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AutoService(LanguageService::class)
class LanguageServiceImpl : LanguageService {

    override fun attachBaseContext(context: Context): Context {
        LanguageUtil.updateLanguage(context)

        // 获取本地保存的动态语言
        val languageCountry = AppUtil.getLanguageCountry2(context)
        val newLanguageCode = LanguageConfig.getLanguageCode(context, languageCountry)
        // Callers must use the returned context, not the argument, to get the saved language.
        return LanguageUtil.attachBaseContext(context, newLanguageCode)
    }

    override fun changeAppContext(context: Context) {
        GlobalScope.launch {
            // 获取本地保存的动态语言
            val languageCountry = AppUtil.getLanguageCountry2(context)
            val newLanguageCode = LanguageConfig.getLanguageCode(context, languageCountry)
            LanguageUtil.changeLanguage(context, newLanguageCode)
        }
    }

    override fun languageCode(): String {
        // Reads from the application instance, not from a context passed in.
        return AppUtil.getLanguageCode(App.instance)
    }
}
