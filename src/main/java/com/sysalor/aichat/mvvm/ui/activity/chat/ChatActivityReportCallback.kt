/*
 * Turns each reported string into a reportMessage coroutine in the activity's lifecycle scope, so
 * the work is cancelled when that scope ends.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ChatActivityReportCallback(private val activity: ChatActivity) : (String) -> Unit {
    override fun invoke(content: String) {
        activity.lifecycleScope.launch { reportMessage(content) }
    }
}
