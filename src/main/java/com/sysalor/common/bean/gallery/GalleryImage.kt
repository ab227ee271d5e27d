package com.sysalor.common.bean.gallery

import android.net.Uri

/**
 * An image of the gallery or a slot of the selection strip: [uri] of the image (null for an empty
 * slot, which shows [resId]), [type] 1 for a camera photo, and how many times it is selected.
 */
data class GalleryImage(
    var uri: Uri? = null,
    val type: Int = 0,
    val resId: Int = 0,
    var selectCount: Int = 0
)
