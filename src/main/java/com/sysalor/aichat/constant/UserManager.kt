/*
 * Keeps one lazily created UserManager and saves the user's avatar bitmap as a PNG at a fixed path
 * under the app's files directory, writing it on the IO dispatcher through BitmapUtil.
 */
package com.sysalor.aichat.constant

import android.graphics.Bitmap
import com.sysalor.common.BaseContext
import com.sysalor.common.util.BitmapUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserManager {
    companion object {
        //创建单利的方式二
        //synchronized关键字，枷锁，线程同步，即同时只能由一个线程来访问这个对象
        private var instance: UserManager? = null

        /**
         * Checks instance both before and inside the lock, so threads racing on first use still
         * get a single object.
         */
        fun getInstance(): UserManager =
            instance ?: synchronized(this) {
                instance ?: UserManager()
                    .also {
                        instance = it
                    }
            }

    }


    fun getUserIconPath(): String {
        return "${BaseContext.context.filesDir?.absolutePath}${File.separator}User${File.separator}userIcon.png"
    }

    suspend fun saveUserIcon(bitmap: Bitmap) =
        withContext(Dispatchers.IO) {
            // Returns what BitmapUtil.saveBitmap returns, and the caller suspends until the disk
            // write finishes.
            return@withContext BitmapUtil.saveBitmap(bitmap, getUserIconPath())
        }
}
