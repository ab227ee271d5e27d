package com.sysalor.common.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import okhttp3.ResponseBody
import java.io.File
import java.nio.charset.Charset

/** File reading, writing, copying and deleting. */
object FileUtil {
    @JvmStatic
    fun isFileExist(filePath: String): Boolean = File(filePath).exists()

    /** The file [name] in folder [dir]. */
    @JvmStatic
    fun getFilePath(dir: String, name: String): File? = File(dir, name)

    @JvmStatic
    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists() && file.delete()
    }

    @JvmStatic
    fun readFile(filePath: String, charsetName: String): String? {
        val file = File(filePath)
        if (!file.isFile) return null
        return try {
            file.readText(Charset.forName(charsetName))
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun writeFile(filePath: String, content: String): Boolean =
        try {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            file.writeText(content)
            true
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun copyFile(srcPath: String, destPath: String): Boolean =
        try {
            val dest = File(destPath)
            dest.parentFile?.mkdirs()
            File(srcPath).copyTo(dest, true)
            true
        } catch (e: Exception) {
            false
        }

    /** Writes [body] to [path]/[name] and returns the file; throws when writing fails. */
    @JvmStatic
    fun saveFile(body: ResponseBody, path: String, name: String): File {
        val dir = File(path)
        dir.mkdirs()
        val file = File(dir, name)
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    /** A new entry in the shared pictures for the camera to write its photo to. */
    @JvmStatic
    fun getCameraUri(context: Context): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }
        return try {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        }
    }
}
