package crypto

import encrypt.EncryptRequest

/** The same request as [EncryptRequest.post], under the name DeepLinkApi uses. */
object EncryptUtil {
    @JvmStatic
    fun encrypt(url: String, json: String): String = EncryptRequest.post(url, json) ?: ""
}
