/*
 * Sends a chat message through the view model, but first sends non-VIP users with no free-plan
 * availability to the VIP screen unless the send is forced.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.view.View
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.router.service.freeplan.warp.FreePlanServiceWrap

internal suspend fun ChatActivity.sendMessageCoroutine(
    isForceSend: Boolean,
    chatMessageBean: ChatMessageBean?,
    str: String,
    filePath: String,
    duration: Float
) {
    // Determine whether the user can send messages
    val statusMixType = FreePlanServiceWrap.availableStatus()
    if (!App.getInstance().isVip && statusMixType == false && !isForceSend) {
        isSendAction = true
        startToVip(true)
        return
    }
    // Only a call without an existing message bean records the send and clears the input field,
    // and only while the input view is visible.
    if (chatMessageBean == null) {
        analysisSendMsg()
        // Clear the input
        if (binding?.inputView?.visibility == View.VISIBLE) {
            binding?.tvInput?.setText("")
        }
    }
    // Sending state is set before the request starts; the expert id falls back to 0 when no expert
    // bean is present.
    setSending(true)
    viewModel.sendMsg(expertBean?.id ?: 0, str, chatMessageBean, filePath, duration)
}
