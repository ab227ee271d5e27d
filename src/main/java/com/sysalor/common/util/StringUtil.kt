/*
 * Groups static string checks with clipboard access through the system ClipboardManager. isBlank
 * trims characters at or below the space character from both ends and tests what remains.
 * clearClipboard falls back to copyToClipboard with an empty string when clearing throws.
 * getFromClipBoard reads only the first clip item and returns an empty string on any failure.
 */
package com.sysalor.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

object StringUtil {

    /**
     * Checks whether a `String` is whitespace, empty ("") or null.
     */
    @JvmStatic
    fun isBlank(str: String?): Boolean {
        if (str == null) {
            return true
        }
        val strLen = str.length
        var i = 0
        // strLen1 is the inclusive end index; the scan first advances i past leading space and
        // control characters, then moves strLen1 back past trailing ones.
        var strLen1 = strLen - 1
        var startFind = false
        while (i <= strLen1) {
            val char = if (!startFind) str[i] else str[strLen1]
            if (!startFind) {
                if (char <= ' ') {
                    i++
                } else {
                    startFind = true
                }
            } else {
                if (char <= ' ') {
                    strLen1--
                } else {
                    break
                }
            }
        }
        // For "  a ", i stops at 2 and strLen1 drops from 3 to 2, giving "a", so the result is
        // false; for "   ", i runs to 3 past strLen1 2, the substring is empty and the result is
        // true.
        return str.subSequence(i, strLen1 + 1).toString().isEmpty()
    }

    /**
     * 清除剪切板数据
     *
     */
    @JvmStatic
    fun clearClipboard(context: Context?) {
        val manager: Any? =
            context?.getSystemService(Context.CLIPBOARD_SERVICE)
        // The service is null whenever context is null; the cast below assumes the returned object
        // is a ClipboardManager.
        if (context != null && manager != null) {
            val manager = manager as ClipboardManager
            try {
                manager.primaryClip
                // clearPrimaryClip exists only from API 28; older releases overwrite the clip with
                // empty text instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    manager.clearPrimaryClip()
                } else {
                    if (manager.primaryClip != null) {
                        manager.setPrimaryClip(manager.primaryClip!!)
                    }
                    manager.text = ""
                }
            } catch (e: Throwable) {
                // Any failure while clearing is answered by writing an empty plain-text clip.
                copyToClipboard(context, "")
            }
        }
    }

    /**
     * 复制内容到系统剪切板
     *
     * @param text 需要复制的内容
     */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String?): Boolean {
        try {
            // Uses the application context; any exception, including a failed cast, prints its
            // stack trace and yields false.
            val cm = context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText(null, text))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 从剪切板中获取内容
     */
    @JvmStatic
    fun getFromClipBoard(context: Context): String {
        try {

            val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            val primaryClip = clipboard.primaryClip
            if (primaryClip != null && primaryClip.itemCount > 0) {
                // Only the first item counts, and an item without text gives an empty string.
                val copyStr: CharSequence? = primaryClip.getItemAt(0)?.text?.toString()
                return copyStr?.toString() ?: ""
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 转为十六进制字符串
     */
    @JvmStatic
    fun toHexString(b: ByteArray): String {
        val hexDigit = "0123456789abcdef".toCharArray()
        val sb = StringBuffer()
        for (i in b.indices) {
            val ib = b[i]
            // Each byte becomes two lowercase digits, high nibble first; the 0x0F mask is needed
            // because toInt sign-extends, so byte -1 becomes 0x0FFFFFFF after ushr 4, masked to
            // 15, and the whole byte gives "ff".
            sb.append(hexDigit[ib.toInt() ushr 4 and 0x0F])
            sb.append(hexDigit[ib.toInt() and 0x0F])
        }
        return sb.toString()
    }

    @JvmStatic
    fun isEmpty(cs: CharSequence?): Boolean {
        // Unlike isBlank, whitespace-only input counts as non-empty here.
        return cs == null || cs.isEmpty()
    }

    fun length(cs: CharSequence?): Int {
        return cs?.length ?: 0
    }
}
