/*
 * Holds one AI reply: an error type, optional image URLs, the reply text and the voice text.
 * toString joins the trimmed text with the image URLs, one per line, and equals and hashCode
 * compare all four fields.
 */
package com.sysalor.aiservice.bean

import java.io.Serializable

data class ResponseData(
    // 错误类型
    var errorType: Int,

    // ai 返回图片接收
    val resultImageUrls: List<String>?,

    // ai 返回文字接收
    val resultText: String = "",

    // 语音文字
    var voiceText: String = ""
) :
    Serializable {
    override fun toString(): String {
        var result = resultText.trim()

        if (result.contains("\n")) result = result.removeSuffix("\n")
        if (result.contains("\n")) result = result.removeSuffix("\n")
        if (result.contains("\n")) result = result.removeSuffix("\n")

        resultImageUrls?.forEach {
            // A newline goes in only when text is already there and the URL is non-empty, so text
            // "Hi" with URLs ["a","b"] gives "Hi\na\nb", and empty text gives "a\nb".
            if (!result.isNullOrEmpty() && it.isNotEmpty()) {
                result += "\n"
            }

            result += it
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseData) return false

        if (errorType != other.errorType) return false
        if (resultImageUrls != other.resultImageUrls) return false
        if (resultText != other.resultText) return false
        if (voiceText != other.voiceText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorType
        // A null URL list counts as 0, which matches equals treating two null lists as equal.
        result = 31 * result + (resultImageUrls?.hashCode() ?: 0)
        result = 31 * result + resultText.hashCode()
        result = 31 * result + voiceText.hashCode()
        return result
    }
}
