/*
 * Sets the server base address in NetConfig and BaseContext, turns NetConfig off, and marks the
 * app global with its type and channel.
 */
package com.sysalor.aichat.init

import android.content.Context
import com.sysalor.common.BaseContext
import com.sysalor.net.NetConfig

class SdkCommon : SdkModule {
    override fun initSdk(context: Context) {
        NetConfig.separator = "https://server.example/"
        NetConfig.enabled = false
        BaseContext.init(context, "https://server.example/") {
            global = true
            appType = "33".toInt()
            flavorChannel = "googleplay"
        }
    }
}
