/*
 * A no-argument action that asks PermissionUtil for the record-audio permission and passes the
 * shared no-op action as its callback.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.utils.permission.PermissionUtil

internal class ChatActivityRequestPermission(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        PermissionUtil.requestPermissionGrantedOnly(
            activity,
            PermissionBean.recordAudioPermissionBean(),
            ChatActivityNoOpAction
        )
    }
}
