package com.sysalor.aichat.mvvm.model.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 *
 * @param id 数据库id
 * @param expertId 专家的数据库id
 * @param timeStamp 时间戳
 * @param fromType 是发送方还是接收方
 * @param msgContent 消息内容
 * @param msgType 消息类型
 * @param msgFilePath 声音文件本地地址
 * @param msgDuration 声音时间
 * @param msgStatus 消息状态
 *
 */
@Entity(tableName = "message")
data class MessageBean(
    @PrimaryKey(autoGenerate = true) var id:Long = 0,
    var expertId:Int = 0,
    var timeStamp: Long = System.currentTimeMillis(),
    var fromType:Int = FROM_TYPE_RECEIVE,
    var msgContent:String = "",
    var msgType:Int = MSG_TYPE_TEXT,
    var msgFilePath:String = "",
    var msgDuration:Float = 0f,
    var msgStatus:Int = MSG_SEND_SUCCESS
) :Serializable{
    /**
     * These codes are stored as Int columns in MessageDb rows, so changing a value changes the
     * meaning of saved messages. Send statuses use 101–108 and receive statuses use 201–202. By
     * default a new row is a received text message with MSG_SEND_SUCCESS.
     */
    companion object{
        //来自接收方
        const val FROM_TYPE_RECEIVE = 1
        //来自发送方
        const val FROM_TYPE_SEND = 2

        //文本类型消息
        const val MSG_TYPE_TEXT = 0
        //声音消息
        const val MSG_TYPE_RADIO = 301

        //发送消息成功
        const val MSG_SEND_SUCCESS = 102
        //收到消息成功
        const val MSG_RECEIVE_SUCCESS = 201
        //等待
        const val MSG_SEND_WAITING = 101
        //发送失败
        const val MSG_SEND_FAILURE = 103
        //发送消息超时
        const val MSG_SEND_TIME_OUT = 104
        //无网络
        const val MSG_SEND_NO_NET = 105
        //发送打断
        const val MSG_SEND_BREAK = 106
        //发送敏感词语
        const val MSG_SEND_SENSITIVE = 107
        //无效内容
        const val MSG_SEND_INVALID = 108
        //自动回复内容
        const val MSG_RECEIVE_AUTO = 202
    }
}
