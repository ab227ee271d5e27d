package http

import com.sysalor.common.manager.OkHttpManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Blocking JSON POSTs to the app's servers on the shared OkHttpManager client. The answer's body
 * text is returned; a failed request or a non-2xx answer gives null. Call it off the main thread.
 */
object HttpUtil {
    @JvmStatic
    fun postJson(url: String, json: String): String? = try {
        val request = Request.Builder()
            .url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        OkHttpManager.getOkHttpClient().newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    @JvmStatic
    fun request(url: String, json: String): String? = postJson(url, json)
}
