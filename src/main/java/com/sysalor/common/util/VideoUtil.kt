/*
 * Handles local video files through MediaMetadataRetriever and MediaStore.
 * getVideoFirstFrameBitmap and getVideoSize open a retriever, read one frame or the dimension
 * metadata, and release it in a finally block, swallowing errors so callers get null or {-1, -1}.
 * saveVideoToExternalPublicDirectory inserts a MediaStore video row, streams the source file into
 * it, and deletes the row when the output stream is null or the copy throws. Before API 29 it also
 * builds an absolute file path and asks the media scanner to index it. getViewScreenLocation
 * reports a view's on-screen position.
 */
package com.sysalor.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.content.contentValuesOf
import com.sysalor.common.BaseContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

object VideoUtil {
    /**
     * @param localVideoPath 视频文件本地路径
     */
    fun getVideoFirstFrameBitmap(localVideoPath: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val file = File(localVideoPath)
            // An existing plain file is read by path; an android.resource URI is resolved through
            // the context from BaseContext; any other string returns null.
            if (file.isFile && file.exists()) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(localVideoPath)
                    // The no-argument call returns a frame chosen by the platform, not a requested
                    // timestamp.
                    bitmap = retriever.getFrameAtTime()
                } finally {
                    retriever.release()
                }
            } else if (localVideoPath.startsWith("android.resource")) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(BaseContext.context, Uri.parse(localVideoPath))
                    bitmap = retriever.frameAtTime
                } finally {
                    retriever.release()
                }
            }
        } catch (t: Throwable) {
        }
        return bitmap
    }

    fun getVideoSize(localVideoPath: String): IntArray {
        val arr = intArrayOf(-1, -1)
        try {
            val retriever = MediaMetadataRetriever()
            var videoWidth = -1
            var videoHeight = -1
            var rotate: String? = null
            try {
                retriever.setDataSource(localVideoPath)
                // parseInt throws when a key is missing; the outer catch then leaves both results
                // at -1.
                videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            } finally {
                retriever.release()
            }
            if (!TextUtils.isEmpty(rotate)) {
                val intRotate = if (rotate != null) Integer.parseInt(rotate) else null
                // A rotation of 90 or 270 swaps the stored sides, so a 1920x1080 stream tagged 90
                // returns {1080, 1920}; other angles keep the stored order.
                if (intRotate != null && intRotate == 90 || intRotate != null && intRotate == 270) {
                    val tmp = videoWidth
                    videoWidth = videoHeight
                    videoHeight = tmp
                }
            }
            arr[0] = videoWidth
            arr[1] = videoHeight
        } catch (e: Exception) {

        }
        return arr
    }

    fun saveVideoToExternalPublicDirectory(
        context: Context,
        publicDirectory: String = "DCIM/ChatJoy/MyWorks",
        sourcePath: String
    ): Uri? {
        // The name is stamped in milliseconds, while the date columns below take seconds.
        val fileName = "Magicut_Video_" + System.currentTimeMillis() + ".mp4"
        var outUri: Uri? = null
        val timeInSecond = System.currentTimeMillis() / 1000
        val contentValues = contentValuesOf(
            MediaStore.Images.Media.DISPLAY_NAME to fileName,
            MediaStore.MediaColumns.MIME_TYPE to "video/avc",
            MediaStore.Images.Media.DATE_ADDED to timeInSecond,
            MediaStore.Images.Media.DATE_MODIFIED to timeInSecond
        )
        var path: String
        // From API 29 the location is given as RELATIVE_PATH under shared storage. Earlier
        // releases need an absolute DATA path and an existing parent directory, which is created
        // here.
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, timeInSecond)
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, publicDirectory)
        } else {
            path = EnvironmentUtil.getExternalStoragePublicDirectory(
                context,
                publicDirectory
            )?.absolutePath.toString() + File.separator + fileName
            contentValues.put(MediaStore.Images.ImageColumns.DATA, path)
            val parentFile = File(path).parentFile
            parentFile?.mkdirs()
        }
        outUri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (outUri != null) {
            try {
                val fos: OutputStream?
                fos = context.contentResolver.openOutputStream(outUri) ?: run {
                    context.contentResolver.delete(outUri, null, null)
                    return null
                }
                fos.use {
                    val inputS: InputStream = FileInputStream(sourcePath)
                    inputS.use {
                        // Copies in 2048-byte chunks; use closes both streams even if a read or
                        // write throws.
                        val buf = ByteArray(2048)
                        var r = 0
                        while (inputS.read(buf).also { r = it } != -1) {
                            fos.write(buf, 0, r)
                        }
                        fos.flush()
                    }
                }
                // The path is rebuilt the same way as before insertion and broadcast to the media
                // scanner so the file appears in the gallery on older releases.
                if (Build.VERSION.SDK_INT < 29) {
                    path = (EnvironmentUtil.getExternalStoragePublicDirectory(
                        context,
                        publicDirectory
                    )?.absolutePath).toString() + File.separator + fileName
                    //扫描路径通知系统更新相册
                    context.sendBroadcast(
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path"))
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed copy removes the partly written row and returns null; on success the
                // content URI from insert is returned.
                context.contentResolver.delete(outUri, null, null)
                return null
            }
        }
        return outUri
    }

    fun getViewScreenLocation(view: View): IntArray {
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }
}
