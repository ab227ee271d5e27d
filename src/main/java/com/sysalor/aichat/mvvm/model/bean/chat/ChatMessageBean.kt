/*
 * Holds one chat list row: itemType picks the layout a multi-type adapter uses, and the other
 * fields hold a message's text, voice file path, duration, playback flag and speech-to-text state.
 */
package com.sysalor.aichat.mvvm.model.bean.chat

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class ChatMessageBean(
    var time: Long = 0,
    override var itemType: Int = 0,
    var expertId: Int = 0,
    var msgContent: String = "",
    var msgFilePath: String = "",
    var msgDuration: Float = 0f,
    var msgIsPlay: Boolean = false,
    var msgTransStatus: Int = MSG_TRANS_NO,
    var commentType: Int = 1,
) : MultiItemEntity, Serializable {

    companion object {
        const val MSG_TRANS_NO = 1001//未转文字
        const val MSG_TRANS = 1002  //正在转文字
        const val MSG_TRANS_SUCCESS = 1003//转文字成功

        const val ITEM_TYPE_TIME = 0
        const val ITEM_TYPE_CHAT_RECEIVE = 1
        const val ITEM_TYPE_CHAT_SEND = 2
        const val ITEM_TYPE_CHAT_WARN = 3
        const val ITEM_TYPE_CHAT_RADIO_SEND = 4
        const val ITEM_TYPE_CHAT_COMMENT = 5
    }

    /**
     * Properties declared in the body stay out of equals, hashCode and copy, so a copy resets
     * msgStatus and msgId to these defaults.
     */
    var msgStatus: Int = 102 //消息状态
    var msgId: Long = -1 //消息id
}
