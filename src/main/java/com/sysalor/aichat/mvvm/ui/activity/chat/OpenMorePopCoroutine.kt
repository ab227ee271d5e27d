/*
 * Deletes messages through the repository using the current expert's id, or 0 when there is no
 * expert bean, then dismisses the sheet.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatActivity.openMorePopCoroutine(dialog: BottomSheetDialog) {
    val chatRepository = MessageRepository.getInstance()
    chatRepository.deleteSingleMsg(expertBean?.id ?: 0)
    dialog.dismiss()
    // The result handler is switched to the main dispatcher so it runs on the UI thread whatever
    // dispatcher this coroutine was started on.
    withContext(Dispatchers.Main) {
        openMorePopResult()
    }
}
