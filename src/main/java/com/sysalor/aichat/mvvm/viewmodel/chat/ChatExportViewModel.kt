/*
 * Loads one expert's messages from MessageRepository on viewModelScope and publishes them through
 * the messages LiveData. A null or empty id list selects all of that expert's messages; otherwise
 * only the listed ids are queried.
 */
package com.sysalor.aichat.mvvm.viewmodel.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import kotlinx.coroutines.launch

class ChatExportViewModel(application: Application) : AndroidViewModel(application) {
    val messages = MutableLiveData<List<MessageBean>?>()

    fun getMsg(expertId: Int, msgIds: List<Long>?) {
        viewModelScope.launch {
            val msgListFill = if (msgIds.isNullOrEmpty()) {
                MessageRepository.getInstance().queryAllMsgFromExpertId(expertId)
            } else {
                MessageRepository.getInstance().queryMsgFromIds(expertId, msgIds)
            }

            // The list is copied with toList before publishing, and a null result from the
            // repository is published as null.
            messages.value = msgListFill?.toList()

        }
    }
}
