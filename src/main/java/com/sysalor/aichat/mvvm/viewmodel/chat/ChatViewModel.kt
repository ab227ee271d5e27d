/*
 * Turns stored chat rows for one expert into display items, and drives sending a user message to
 * the chat service and recording how it ended. getMsg reads a page of rows, adds time separators
 * and error notices, and posts the whole list to messageList. sendMsg writes the user row with
 * status 101, and builds the history and expert settings for the request. It calls
 * ChatService.sendMessage, maps the result to a status code and, on success, stores the reply.
 * Each status change is posted through singleMessage. Both methods share the status codes 101 to
 * 108 for the user's rows and 201/202 for replies.
 */
package com.sysalor.aichat.mvvm.viewmodel.chat

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aichat.utils.extractImageLink
import com.sysalor.aichat.utils.splitContent
import com.sysalor.aiservice.api.ErrorCode
import com.sysalor.aiservice.bean.HistoryData
import com.sysalor.aiservice.bean.RequestData
import com.sysalor.aiservice.service.ChatService
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.NetworkUtil
import com.sysalor.common.util.SPUtil
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class ChatViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * messageList gets a fully rebuilt list on each getMsg call, while singleMessage gets one item
     * at a time, and sendMsg may post the same object several times as its status changes.
     */
    val messageList = MutableLiveData<List<ChatMessageBean>>()
    val singleMessage = MutableLiveData<ChatMessageBean>()

    /**
     * Reads a per-expert flag from the "theme_music" preferences under the key prefix plus the id,
     * on the IO dispatcher; the default is true.
     */
    suspend fun isMusicConfigured(id: Int): Boolean {
        return withContext(Dispatchers.IO) {
            SPUtil.getSP("theme_music", "sp_theme_music_".plus(id), true)
        }
    }

    /**
     * Loads every expert and picks the one with the matching id; returns an empty string when
     * there is no match or its system field is null.
     */
    private suspend fun getExpertSystem(id: Int): String{
        var expertBean = getExpertsRepository().getAllExperts().firstOrNull { it.id == id }
        if (expertBean != null){
            return expertBean.system ?: ""
        }
        return ""
    }

    private suspend fun getTemperature(id: Int): String{
        var expertBean = getExpertsRepository().getAllExperts().firstOrNull { it.id == id }
        if (expertBean != null){
            return expertBean.temperature ?: ""
        }
        return ""
    }

    /**
     * True only when the expert exists and its isGpt4 field equals 1; any other value or a missing
     * expert gives false.
     */
    private suspend fun isGpt4(id: Int): Boolean{
        var expertBean = getExpertsRepository().getAllExperts().firstOrNull { it.id == id }
        if (expertBean != null&& expertBean.isGpt4 == 1){
            return true
        }
        return false
    }

    fun getExpertsRepository(): ExpertsRepository {
        return ExpertsRepository.getInstance()
    }

    fun getMessageRepository(): MessageRepository {
        return MessageRepository.getInstance()
    }

    fun getMsg(
        expertId: Int,
        limitTime: Long,
        pageSize: Int,
        pageNo: Int,
        isUpdateWaiting: Boolean
    ) {
        viewModelScope.launch {
            // On the first page, waiting rows left over from an earlier run are marked 106 before
            // the query, so they come back with an error notice instead of looking pending.
            if (pageNo == 0 && isUpdateWaiting) {
                updateWaiting()
            }
            val messages = ArrayList<ChatMessageBean>()
            val bean = getMessageRepository().queryMsgFromExpertId(
                expertId,
                limitTime,
                pageSize,
                pageNo
            )
            val messageBeans = bean?.toMutableList()
            if (!messageBeans.isNullOrEmpty()) {
                // msg holds the row that opened the current time group; the first row always gets
                // a separator, and comparing it with itself in the loop gives 0, so it is not
                // doubled.
                var msg = messageBeans[0]
                // itemType 0：时间条目
                val chatMessageBean = ChatMessageBean()
                chatMessageBean.itemType = 0
                chatMessageBean.time = msg.timeStamp
                messages.add(chatMessageBean)

                for (messageBean in messageBeans) {
                    // A new separator starts once a row is at least 60000 ms after the group
                    // start. For example, rows at 0, 30000 and 70000 get separators at 0 and 70000
                    // only.
                    if (messageBean.timeStamp - msg.timeStamp >= 60000) {
                        val item = ChatMessageBean()
                        item.itemType = 0
                        item.time = messageBean.timeStamp
                        messages.add(item)
                        msg = messageBean
                    }

                    val message = ChatMessageBean()
                    message.msgContent = messageBean.msgContent
                    // fromType 2 is what sendMsg stores for the user's own rows; among those,
                    // msgType 301 (a row with a file path) maps to itemType 4 and the rest to 2.
                    // Any other fromType, such as the replies stored with 1, maps to itemType 1.
                    if (messageBean.fromType == 2) {
                        if (messageBean.msgType == 301) {
                            message.itemType = 4
                        } else {
                            message.itemType = 2
                        }

                    } else {
                        message.itemType = 1
                    }
                    message.time = messageBean.timeStamp
                    message.msgFilePath = messageBean.msgFilePath
                    message.msgDuration = messageBean.msgDuration
                    message.msgStatus = messageBean.msgStatus
                    message.msgId = messageBean.id
                    message.expertId = messageBean.expertId
                    messages.add(message)

                    // 出错的消息后面追加一条错误提示
                    if (messageBean.msgStatus == 103
                        || messageBean.msgStatus == 104
                        || messageBean.msgStatus == 105
                        || messageBean.msgStatus == 106
                        || messageBean.msgStatus == 107
                        || messageBean.msgStatus == 108
                    ) {
                        var emptyMsg = ChatMessageBean()
                        emptyMsg.time = messageBean.timeStamp
                        emptyMsg.msgStatus = messageBean.msgStatus
                        emptyMsg.itemType = 3
                        when (messageBean.msgStatus) {
                            103 -> emptyMsg.msgContent =
                                R.string.p692.resToString()
                            104 -> emptyMsg.msgContent =
                                R.string.a110.resToString()
                            105 -> emptyMsg.msgContent =
                                R.string.p265.resToString()
                            106 -> emptyMsg.msgContent =
                                R.string.p693.resToString()
                            107 -> emptyMsg.msgContent =
                                R.string.p854.resToString()
                            108 -> emptyMsg.msgContent =
                                R.string.p855.resToString()
                        }

                        messages.add(emptyMsg)
                    }
                }
            }
            // Posted even when the query returned null or nothing, so the observer receives an
            // empty list.
            messageList.value = messages
        }
    }

    // 将仍处于等待状态(101)的消息改为状态106
    private suspend fun updateWaiting() {
        // A null result from the query ends the method; the loop still checks for 101 on each
        // returned row before updating it.
        val bean = getMessageRepository().queryAllMsgFromWaiting() ?: return
        for (messageBean in bean) {
            if (messageBean.msgStatus == 101) {
                getMessageRepository().updateMsgStatus(
                    106,
                    messageBean.id
                )
            }
        }
    }

    fun sendMsg(
        id: Int,
        content: String,
        chatMessageBean: ChatMessageBean?,
        filePath: String,
        duration: Float
    ) {
        viewModelScope.launch {
            var messageBean: MessageBean
            val msgId: Long
            var chatMessageBean2: ChatMessageBean
            // A null chatMessageBean means a new message: it is inserted first so the returned row
            // id can be put on the display item before it is posted.
            if (chatMessageBean == null) {
                messageBean = MessageBean(
                    expertId = id,
                    fromType = 2,
                    msgStatus = 101,
                    msgContent = content,
                    msgType = if (filePath.isNotEmpty()) 301 else 0,
                    msgFilePath = filePath,
                    msgDuration = duration
                )
                msgId = getMessageRepository().insertData(messageBean)
                chatMessageBean2 = ChatMessageBean()
                chatMessageBean2.time = messageBean.timeStamp
                chatMessageBean2.msgContent = content
                chatMessageBean2.itemType = if (messageBean.msgType == 301)
                    4 else 2
                chatMessageBean2.msgId = msgId
                chatMessageBean2.expertId = messageBean.expertId
                chatMessageBean2.msgStatus = messageBean.msgStatus
                chatMessageBean2.msgFilePath = messageBean.msgFilePath
                chatMessageBean2.msgDuration = messageBean.msgDuration
                singleMessage.value = chatMessageBean2
            } else {
                // A non-null chatMessageBean is a resend: the old row is deleted and a fresh row
                // is inserted from the bean's fields. The same bean object is then given the new
                // id and timestamp and posted again. The new row uses the bean's expertId, while
                // the request below uses id.
                getMessageRepository().deleteMsgById(chatMessageBean.msgId)
                chatMessageBean2 = chatMessageBean
                chatMessageBean.msgStatus = 101
                singleMessage.value = chatMessageBean
                messageBean = MessageBean(
                    expertId = chatMessageBean.expertId,
                    fromType = 2,
                    msgStatus = 101,
                    msgContent = chatMessageBean.msgContent,
                    msgType = if (chatMessageBean.msgFilePath.isNotEmpty()) 301 else 0,
                    msgFilePath = chatMessageBean.msgFilePath,
                    msgDuration = chatMessageBean.msgDuration
                )
                msgId = getMessageRepository().insertData(messageBean)
                chatMessageBean.msgId = msgId
                chatMessageBean.time = messageBean.timeStamp
                singleMessage.value = chatMessageBean
            }
            // With no network, the row is marked 105 and the coroutine returns before any expert
            // lookup or service call.
            if (!NetworkUtil.isNetWorkAvailable(App.instance)) {
                getMessageRepository().updateMsgStatus(105, msgId)
                chatMessageBean2.msgStatus = 105
                singleMessage.value = chatMessageBean2
                return@launch
            }
            val isGpt4 = isGpt4(id)
            val system = getExpertSystem(id)
            // History is read on the IO dispatcher: up to 101 rows for an expert, or 21 when id
            // belongs to the default expert. Each row is flagged true when its fromType is 2.
            val history = withContext(Dispatchers.IO) {
                var size = 101
                if (getExpertsRepository().getDefaultExpert().id == id) {
                    size = 21
                }
                val historyData: MutableList<HistoryData> = ArrayList()
                getMessageRepository().queryMsgFromExpertId(id, size)
                    ?.forEach {
                        historyData.add(
                            HistoryData(
                                it.fromType == 2,
                                it.msgContent
                            )
                        )
                    }
                historyData
            }
            /*获取temperature*/
            val temperature = getTemperature(id)
            // The typed content is passed on its own next to the history, along with the file
            // path, the isGpt4 flag, the app's vip value and the expert's temperature string.
            val chatData = ChatService.sendMessage(
                id,
                RequestData(history, content, system),
                filePath,
                isGpt4,
                App.instance.vip,
                temperature
            )
            // SUCCESS maps to 102, TIME_OUT to 104, SENSITIVE to 107 and INVALID to 108, and any
            // other error type to 103. These are the same codes getMsg turns into notice texts.
            when (chatData.errorType) {
                ErrorCode.SUCCESS -> {
                    // Image handling happens before the user row is marked 102, so when the reply
                    // holds an image link the status change can wait up to about 20 seconds.
                    val msg = parseImgAndCache(chatData.toString())
                    getMessageRepository().updateMsgStatus(102, msgId)
                    // A non-empty voiceText replaces the content both in the stored user row and
                    // in the displayed item.
                    if (!TextUtils.isEmpty(chatData.voiceText)) {
                        getMessageRepository().updateMsgContent(chatData.voiceText, msgId)
                        chatMessageBean2.msgContent = chatData.voiceText
                    }
                    chatMessageBean2.msgStatus = 102
                    singleMessage.value = chatMessageBean2
                    // The reply is stored as fromType 1 with status 201 and the current time, and
                    // its row id goes onto the posted item.
                    val messageBeanResp = MessageBean(
                        expertId = id,
                        timeStamp = System.currentTimeMillis(),
                        fromType = 1,
                        msgContent = msg,
                        msgType = 0,
                        msgStatus = 201
                    )
                    val msgIdResp = getMessageRepository().insertData(messageBeanResp)

                    val chatMessageBeanResp = ChatMessageBean()
                    chatMessageBeanResp.msgId = msgIdResp
                    chatMessageBeanResp.time = messageBeanResp.timeStamp
                    chatMessageBeanResp.msgContent = messageBeanResp.msgContent
                    chatMessageBeanResp.itemType = 1
                    chatMessageBeanResp.msgStatus = messageBeanResp.msgStatus
                    singleMessage.value = chatMessageBeanResp
                }
                ErrorCode.TIME_OUT -> {
                    getMessageRepository().updateMsgStatus(
                        104,
                        msgId
                    )
                    chatMessageBean2.msgStatus = 104
                    singleMessage.value = chatMessageBean2
                }
                ErrorCode.SENSITIVE -> {
                    getMessageRepository().updateMsgStatus(
                        107,
                        msgId
                    )
                    chatMessageBean2.msgStatus = 107
                    singleMessage.value = chatMessageBean2
                }
                ErrorCode.INVALID -> {
                    getMessageRepository().updateMsgStatus(
                        108,
                        msgId
                    )
                    chatMessageBean2.msgStatus = 108
                    singleMessage.value = chatMessageBean2
                }
                else -> {
                    getMessageRepository().updateMsgStatus(103, msgId)
                    chatMessageBean2.msgStatus = 103
                    singleMessage.value = chatMessageBean2
                }
            }
        }
    }

    /**
     * Inserts a fixed reply text for expert 5 with status 202. The inserted row id is not kept, so
     * the posted item carries no row id from this insert.
     */
    fun setPreMsg() {
        viewModelScope.launch {
            val messageBeanResp = MessageBean(
                expertId = 5,
                fromType = 1,
                msgContent = R.string.p839.resToString(),
                msgStatus = 202
            )
            MessageRepository.getInstance().insertData(messageBeanResp)
            val chatMessageBeanResp = ChatMessageBean()
            chatMessageBeanResp.time = messageBeanResp.timeStamp
            chatMessageBeanResp.msgContent = messageBeanResp.msgContent
            chatMessageBeanResp.itemType = 1
            chatMessageBeanResp.msgStatus = messageBeanResp.msgStatus
            singleMessage.value = chatMessageBeanResp
        }
    }

    // 检查内容中是否有图片链接，有则先下载缓存图片
    private suspend fun parseImgAndCache(content: String): String {
        val pair = extractImageLink(content)
        if (pair.first.isEmpty()) {
            return pair.second
        }
        App.instance.analysis("AI聊天_AI图片_下载")
        /*保存失败重试20秒*/
        return (withTimeoutOrNull(20000) {
            var isSuccess = false
            while (!isSuccess) {
                var url = pair.first
                isSuccess = suspendCoroutine { cont ->
                    Glide.with(App.instance)
                        .asBitmap()
                        .load(url)
                        .into(ResourceContinuationTarget(cont))
                }
                if (!isSuccess) {
                    delay(1000)
                }
            }
            content
        } ?: kotlin.run {
            App.instance.analysis("AI聊天_AI图片_下载超时")
            return splitContent(pair.second)
        }).apply {
            App.instance.analysis("AI聊天_AI图片_下载成功")
        }
    }
}
