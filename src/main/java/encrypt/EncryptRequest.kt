package encrypt

import http.HttpUtil

/**
 * POSTs a JSON body to the free-plan and analytics servers and returns the answer's text (null on
 * failure). Nothing in the tree says how these bodies were encoded, so the JSON goes out plainly,
 * as the caller built it.
 */
object EncryptRequest {
    @JvmStatic
    fun post(url: String, json: String): String? = HttpUtil.postJson(url, json)
}
