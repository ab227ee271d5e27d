/*
 * Builds the multipart form fields for a voice-conversion request. The whole audio file at
 * filePath is read into memory and sent under "head_img", with a file name built from the current
 * time. The "decrypt" and "sign" fields come from ServiceConfigs and depend on the user type and
 * the action returned by aiFunType.
 */
package com.sysalor.aiservice.repository.multipart

import com.sysalor.aiservice.api.AiFunAction
import com.sysalor.aiservice.api.ServiceConfigs
import com.sysalor.aiservice.bean.AiServiceOptions
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class VoiceConvertMultipartImpl(
    var filePath: String,
    var options: AiServiceOptions
) : Multipart {

    @Throws(IOException::class)
    override fun getMultipartBodyParts(): List<MultipartBody.Part> {
        val multipartBodyParts = ArrayList<MultipartBody.Part>()

        // The VIP flag picks the user-type code that is passed to getDecryptAndSign, so VIP and
        // non-VIP requests are signed differently.
        val userType = if (options.isVip()) {
            "99"
        } else {
            "50"
        }

        // Reads the whole file at once, and use closes the stream. A missing or unreadable path
        // throws IOException out of this method, as the @Throws declares.
        val fileBytes = FileInputStream(filePath).buffered().use { it.readBytes() }

        // One name is computed and used for both the "fileName" field and the file part's
        // filename, so the two always match.
        val fileName = System.currentTimeMillis().toString() + "_voice.mp4"
        multipartBodyParts.add(
            MultipartBody.Part.createFormData(
                "fileName",
                fileName
            )
        )
        multipartBodyParts.add(
            MultipartBody.Part.createFormData(
                "head_img",
                fileName,
                fileBytes.toRequestBody(
                    "app/octet-stream".toMediaTypeOrNull(),
                    0,
                    fileBytes.size
                )
            )
        )

        // The pair's first value is sent as "decrypt" and its second as "sign".
        val encryptAndSign = ServiceConfigs.getDecryptAndSign(userType, aiFunType())
        multipartBodyParts.add(MultipartBody.Part.createFormData("decrypt", encryptAndSign.first))
        multipartBodyParts.add(MultipartBody.Part.createFormData("sign", encryptAndSign.second))
        return multipartBodyParts
    }

    /**
     * This action also feeds the signing call above.
     */
    override fun aiFunType(): AiFunAction {
        return AiFunAction.VOICE_CONVERT
    }
}
