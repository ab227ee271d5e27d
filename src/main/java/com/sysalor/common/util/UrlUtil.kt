/*
 * Splits URLs into parts with plain string splitting rather than a URI parser. getUrlFileName
 * takes the text after the last slash. parse separates the base from query pairs into a UrlEntity.
 * urlDecode percent-decodes as UTF-8 and turns null, empty or undecodable input into an empty
 * string.
 */
package com.sysalor.common.util

import android.text.TextUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object UrlUtil {
    /**
     * 从Url中获取文件的名字
     */
    fun getUrlFileName(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // A trailing slash leaves an empty last segment, so "a/b/" returns "".
        val split = url.split("/").toTypedArray()
        return split[split.size - 1]
    }

    /**
     * 解析url中的参数
     *
     * @param url String
     * @return UrlEntity
     */
    fun parse(url: String?): UrlEntity {
        val urlEntity = UrlEntity()
        if (url == null) {
            return urlEntity
        }
        val urlTmp: String = url.trim { it <= ' ' }
        if (urlTmp == "") {
            return urlEntity
        }
        val regEx = "\\?"
        val pattern = Regex(regEx)

        // Limit 0 means no limit, so text after a second '?' lands in urlArr[2] and is ignored.
        val urlArr =
            pattern.split(
                urlTmp, 0
            ).toTypedArray()
        urlEntity.baseUrl = urlArr[0]
        if (urlArr.size == 1) {
            //没有携带参数
            return urlEntity
        }
        val paramsTmp = urlArr[1]
        val reg = "&"
        val parse = Regex(reg)
        val params: Array<String> = parse.split(paramsTmp, 0).toTypedArray()
        urlEntity.params = hashMapOf()
        for (tmp in params) {
            // Pieces without '=' are skipped. For "k=v=w" only "v" is stored. A repeated key keeps
            // its last value.
            val p = tmp.split("=".toRegex()).toTypedArray()
            if (p.size < 2) continue
            urlEntity.params.put(p[0], p[1])
        }
        return urlEntity
    }

    class UrlEntity {
        var baseUrl: String? = null
        var params = hashMapOf<String, String>()
    }

    /**
     * 路径解码
     *
     * @param url String
     * @return String
     */
    fun urlDecode(url: String?): String? {
        return if (url == null || url == "") {
            ""
        } else {
            try {
                URLDecoder.decode(url.toByteArray(StandardCharsets.UTF_8).toString(StandardCharsets.UTF_8), "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }
}
