/*
 * Wraps a message DAO in suspend functions that each switch to Dispatchers.IO, so callers can read
 * and change stored chat messages from any coroutine without blocking it. One shared instance,
 * built lazily on first access, holds the DAO taken from the app-wide database. Each method is a
 * single DAO call, and only the paged history query reshapes its result.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import app.chat.dao.MessageDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class MessageRepository {

    /**
     * Fetched once when the instance is built, so every method of this instance uses the same DAO.
     */
    var messageDao: MessageDao =
        AppDatabase.getInstance(App.getInstance()).messageDao()

    companion object {
        // SYNCHRONIZED lazy means concurrent first callers still get just one repository, and so
        // just one DAO lookup.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessageRepository()
        }

        /** The same instance, under the name most callers use. */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    suspend fun clearData() {
        withContext(Dispatchers.IO) {
            // The tag is set before the log line so that the message is filed under it.
            Logger.tag("message-消息管理")
            Logger.log("清空老数据")
            // Removes every stored message, whatever its expert id.
            messageDao.deleteAll()
        }
    }

    suspend fun insertData(messageBean: MessageBean): Long {
        return withContext(Dispatchers.IO) {
            messageDao.insertMessage(messageBean)
        }
    }


    suspend fun queryMsgFromExpertId(expertId: Int, pageSize: Int): List<MessageBean> {
        return withContext(Dispatchers.IO) {
            // Offset 0 asks the DAO for the first pageSize rows for this expert.
            messageDao.getMessagesByRange(expertId, pageSize, 0)
        }
    }

    suspend fun queryAllData(): List<MessageBean> {
        return withContext(Dispatchers.IO) {
            messageDao.getAll()
        }
    }

    suspend fun queryAllMsgFromExpertId(expertId: Int): List<MessageBean> {
        return withContext(Dispatchers.IO) {
            messageDao.getMessagesPage(expertId)
        }
    }

    suspend fun querySingleMsgFromExpertId(expertId: Int): MessageBean? {
        return withContext(Dispatchers.IO) {
            messageDao.findById(expertId)
        }
    }

    suspend fun querySingleMsgFromLast(): MessageBean? {
        return withContext(Dispatchers.IO) {
            messageDao.getLastMessage()
        }
    }

    suspend fun queryAllMsgFromWaiting(): List<MessageBean> {
        return withContext(Dispatchers.IO) {
            messageDao.getMessages()
        }
    }

    suspend fun queryMsgFromExpertId(
        expertId: Int,
        limitTime: Long,
        pageSize: Int,
        pageNo: Int
    ): List<MessageBean>? {
        return withContext(Dispatchers.IO) {
            // The offset skips whole pages: pageNo 2 with pageSize 20 skips 40 rows.
            val data = messageDao.getMessagesBefore(expertId, limitTime, pageSize, pageNo * pageSize)
            // Flips the order of the rows the DAO returned, and a null result stays null.
            data?.reversed()
        }
    }

    suspend fun queryMsgFromIds(expertId: Int, msgIds: List<Long>): List<MessageBean> {
        return withContext(Dispatchers.IO) {
            messageDao.getMessagesByIds(expertId, msgIds)
        }
    }

    suspend fun deleteSingleMsg(expertId: Int) {
        withContext(Dispatchers.IO) {
            messageDao.deleteByType(expertId)
        }
    }

    suspend fun deleteMsgById(msgId: Long) {
        return withContext(Dispatchers.IO) {
            messageDao.deleteById(msgId)
        }
    }

    suspend fun updateMsgContent(msgContent: String, msgId: Long) {
        return withContext(Dispatchers.IO) {
            messageDao.updateContent(msgContent, msgId)
        }
    }

    suspend fun updateMsgStatus(msgStatus: Int, msgId: Long) {
        return withContext(Dispatchers.IO) {
            messageDao.updateStatus(msgStatus, msgId)
        }
    }
}
