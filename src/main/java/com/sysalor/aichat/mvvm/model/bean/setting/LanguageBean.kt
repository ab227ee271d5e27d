/*
 * Holds one selectable language option and builds a code from its language and optional country
 * parts.
 */
package com.sysalor.aichat.mvvm.model.bean.setting

import android.text.TextUtils
import java.io.Serializable

data class LanguageBean(
        //是否被选中
        var select: Boolean = false,
        //名称
        var displayName: String = "",
        //语言
        var language: String = "",
        //国家
        var country: String = ""
) : Serializable {
        /**
         * Example: language "zh" with country "CN" gives "zh-CN"; an empty country gives just
         * "zh".
         */
        public val code: String
                get() = if (TextUtils.isEmpty(country)) {
                        language
                } else {
                        "${language}-${country}"
                }


}
