package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.remote.AppRemoteConfigs
import kotlinx.coroutines.delay

internal suspend fun ChatActivity.registerNetworkChangeCoroutine() {
    // A non-empty config map refreshes the view at once, with no delay.
    if (!AppRemoteConfigs.getInstance().configMap.isEmpty()) {
        updateFreePlanView()
        return
    } else {
        // Configs are not loaded yet: load them and wait a moment before refreshing
        val config = AppRemoteConfigs.getInstance()
        config.loadConfigs()
        delay(1500L)
        updateFreePlanView()
    }
}
