/*
 * Serializes params to JSON with Gson, encrypts it together with url through EncryptUtil on the IO
 * dispatcher, and returns the result.
 */
package com.sysalor.aichat.api

import com.google.gson.Gson
import crypto.EncryptUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeepLinkApi {

    suspend fun encryptApi(params: Map<String, String>, url: String): String =
        withContext(Dispatchers.IO) {
            val json = Gson().toJson(params)
            EncryptUtil.encrypt(url, json)
        }
}
