package com.sysalor.router.bean

import java.io.Serializable

/**
 * What the gallery is opened for: [requestCode] or [cropPos] is handed to it as the click
 * position, [maxCount] caps how many images may be picked.
 */
data class GalleryRequest(
    val requestCode: Int = 0,
    val cropPos: Int = 0,
    val maxCount: Int = 1
) : Serializable
