/*
 * Caches API response text as files under the app's files directory in API/cache, one file per
 * key, named by passing the key through Md5Util.encoder. saveApi writes a file and getApiCache
 * reads it back, but only while the file is younger than the timeout unless allStatus is set.
 * clearApiCache deletes the file for a key. getApiCache returns an empty string for a missing,
 * expired, unreadable or failing entry.
 */
package com.sysalor.common.util

import android.util.Log
import com.sysalor.common.BaseContext
import log.Logger
import java.io.File

object ApiCacheUtil {
    private val cacheDir = EnvironmentUtil.buildPath(BaseContext.context.filesDir, "API/cache")
    /**
     * Value is in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes.
     */
    private val cacheTimeout = 5 * 60 * 1000 //默认过期时间

    init {
        cacheDir?.mkdirs()
    }

    /**
     * 清除指定接口的缓存
     */
    fun clearApiCache(fileName: String): Boolean {
        val md5FileName = getMD5FileName(fileName)
        val logWriter = Logger.logWriter
        logWriter.setTag("API缓存")
        logWriter.log("清除缓存文件：${fileName}")
        return FileUtil.deleteFile(File(cacheDir?.absolutePath, md5FileName).absolutePath)
    }

    /**
     * 获取Api接口缓存的文本
     * @param fileName 文件名
     * @param allStatus 该缓存数据不论是否过期都返回
     * @param time 过期时间
     */
    fun getApiCache(fileName: String, allStatus: Boolean = false, time: Int = cacheTimeout): String {
        val md5FileName = getMD5FileName(fileName)
        try {
            val filePath = FileUtil.getFilePath("${cacheDir?.absolutePath}/", md5FileName)
            if (filePath?.exists() == true) {
                //在有效时间外
                if (System.currentTimeMillis() >= filePath.lastModified() + time && !allStatus) {
                    return ""
                }
                Logger.logWriter.log("在缓存有效时间内")
                val jsonCache = FileUtil.readFile(File(cacheDir, md5FileName).absolutePath, "utf-8")
                if (jsonCache != null) {
                    Logger.logWriter.log("缓存存在--->")
                    return jsonCache.toString()
                } else {
                    Logger.logWriter.log("缓存不存在--->")
                }
            } else {
                Logger.logWriter.log("缓存不存在")
            }
        } catch (e: Exception) {
            // Any exception is only logged, and the code falls through to the empty-string return.
            Log.e("获取接口缓存数据异常", "${e.message}")
        }
        return ""
    }

    /**
     * 保存缓存到api库
     * @param fileName 文件名
     * @param content 要保存的json字符串
     */
    fun saveApi(fileName: String, content: String): Boolean {
        // The directory is created again here in case it has been removed since init ran.
        cacheDir?.mkdirs()
        val md5FileName = getMD5FileName(fileName)
        val saveBoolean = FileUtil.writeFile(File(cacheDir, md5FileName).absolutePath, content)
        Logger.logWriter.log("保存api缓存：${if (saveBoolean) "成功" else "失败"}")
        return saveBoolean
    }

    fun getMD5FileName(fileName: String): String {
        return Md5Util.encoder(fileName)
    }
}
