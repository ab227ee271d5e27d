package com.sysalor.common

import android.annotation.SuppressLint
import android.content.Context

/**
 * Library-wide application context, server base URL, vip flag and default request params,
 * set once at start (SdkCommon) and read by the common utilities.
 */
class BaseContext {
    /** Settings given in the block of [init]. */
    class Config {
        var global: Boolean = false
        var appType: Int = 0
        var flavorChannel: String = ""
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("context")
        lateinit var context: Context
            private set

        var baseUrl: String = ""
            private set

        val config = Config()

        /** Kept in step with App.vip by App.setVip. */
        var vip: Boolean = false

        private var params: Map<String, String> = emptyMap()

        val defaultParams: Map<String, String>
            get() = params

        @JvmStatic
        fun getContext(): Context = context

        fun init(context: Context, baseUrl: String, block: Config.() -> Unit = {}) {
            this.context = context
            this.baseUrl = baseUrl
            config.block()
        }

        fun setDefaultParams(params: Map<String, String>) {
            this.params = params
        }
    }
}
