package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/** 清除消息并退出 */
internal suspend fun ChatActivity.clearAndExit(dialog: BottomSheetDialog) {
    // With no expert, messages for id 0 are deleted.
    MessageRepository.getInstance().deleteSingleMsg(expertBean?.id ?: 0)
    analysis(
        R.string.anal_chat_restart_dialog, R.string.anal_page_close
    )
    // Dismissed only after the delete call has returned.
    dialog.dismiss()
    analysis(
        R.string.anal_msg.resToString(), R.string.anal_list.resToString(),
        R.string.anal_delete.resToString(), R.string.anal_success.resToString()
    )
    // Id 5 stays on this screen, its list started again; every other id, including a missing
    // expert, opens the guide and closes this activity.
    if (expertBean?.id != 5) {
        ChatGuideActivity.Companion.start(
            this@clearAndExit,
            expertBean
        )
        finish()
    } else {
        openMorePopResult()
    }
}
