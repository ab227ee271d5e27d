/*
 * Loads the selectable app languages from a JSON asset on the IO dispatcher and marks the entries
 * matching the current language as selected. Callers share one instance, created under a
 * synchronized double check.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.setting.LanguageBean
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.AssetsUtil
import com.sysalor.common.util.LanguageConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LanguageRepository {
    companion object {
        private var instance: LanguageRepository? = null

        fun getInstance(): LanguageRepository {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            return instance ?: synchronized(this) {
                instance ?: LanguageRepository().also { instance = it }
            }
        }
    }

    suspend fun getLanguages(): List<LanguageBean> = withContext(Dispatchers.IO) {
        val app = App.instance

        // A missing asset returns an empty list at once.
        val languageJson = AssetsUtil.getAssetsFile(app, "language/languageConfig.json")
            ?: return@withContext emptyList()

        try {
            val jsonArray = JSONObject(languageJson).getJSONArray("language")

            val languages = mutableListOf<LanguageBean>()
            // Underscores are removed before matching, so a code such as "zh_CN" becomes "zhCN".
            val languageCode = LanguageConfig.getLanguageCode(app, AppUtil.getLanguageCountry2(app))
                .run { if (contains("_")) replace("_", "") else this }

            for (index in 0 until jsonArray.length()) {
                val json = jsonArray.get(index).toString()
                val languageBean: LanguageBean = Gson().fromJson(json, LanguageBean::class.java)
                // Matching is by substring, so every entry whose code contains the current code is
                // selected.
                languageBean.select = languageBean.code.contains(languageCode)
                languages.add(languageBean)
            }

            return@withContext languages
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }
}
