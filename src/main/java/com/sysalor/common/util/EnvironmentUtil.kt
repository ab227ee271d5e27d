package com.sysalor.common.util

import android.content.Context
import android.os.Environment
import java.io.File

/** Storage folders. */
object EnvironmentUtil {
    /** The folder [path] inside [dir], made if missing. */
    @JvmStatic
    fun buildPath(dir: File, path: String): File {
        val file = File(dir, path)
        file.mkdirs()
        return file
    }

    /** The shared public folder of [type] (e.g. Environment.DIRECTORY_PICTURES). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getExternalStoragePublicDirectory(context: Context, type: String): File? =
        Environment.getExternalStoragePublicDirectory(type)

    /** The app's own folder of [type] (e.g. Environment.DIRECTORY_DOWNLOADS), made if missing. */
    @JvmStatic
    fun getInternalStorageDirectory(context: Context, type: String): File {
        val dir = File(context.filesDir, type)
        dir.mkdirs()
        return dir
    }
}
