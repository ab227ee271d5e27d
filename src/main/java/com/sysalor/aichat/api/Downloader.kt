/*
 * Fetches url through Retrofit's DownloadApi, saves the body as path/name with FileUtil, and
 * returns the saved file's absolute path, or null on failure.
 */
package com.sysalor.aichat.api

import com.sysalor.common.util.FileUtil
import com.sysalor.net.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

suspend fun downloadFile(url: String, path: String, name: String): String? {
    try {
        val body = RetrofitClient.instance.create(DownloadApi::class.java)
            .downloadFile(url)
        try {
            val saveFile = FileUtil.saveFile(body, path, name)
            return saveFile.absolutePath
        } catch (e: Throwable) {

        }
    } catch (e: Throwable) {
        // Rethrowing keeps coroutine cancellation propagating to the caller instead of turning it
        // into a null result.
        if (e is CancellationException) throw e
    }
    return null
}
