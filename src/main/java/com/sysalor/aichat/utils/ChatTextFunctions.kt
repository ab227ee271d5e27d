/*
 * Each function passes its arguments on unchanged and returns the facade's result.
 * extractImageLink casts the facade's Pair to Pair<String, String> without a check.
 */
package com.sysalor.aichat.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView

// The top-level forms the Kotlin callers import, joined to the tree's Java facades ChatTextKt and
// ImageSaverKt.

@Suppress("UNCHECKED_CAST")
fun extractImageLink(oriContent: String): Pair<String, String> =
    ChatTextKt.extractImageLink(oriContent) as Pair<String, String>

fun linkifyUrls(view: TextView) = ChatTextKt.linkifyUrls(view)

fun splitContent(content: String): String = ChatTextKt.splitContent(content)

fun saveBitmapToGallery(context: Context?, bitmap: Bitmap?, fileName: String): Uri? =
    ImageSaverKt.saveBitmapToGallery(context, bitmap, fileName)

/**
 * Without this name the extension would have the same JVM signature (Context, Bitmap, String) as
 * the plain function above.
 */
@JvmName("saveBitmapToGalleryOf")
fun Context?.saveBitmapToGallery(bitmap: Bitmap?, fileName: String): Uri? =
    ImageSaverKt.saveBitmapToGallery(this, bitmap, fileName)
