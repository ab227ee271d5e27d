package com.sysalor.common.bean.gallery

/** A folder (media bucket) of the gallery: its shown name and the path its images are read from. */
data class GalleryFolder(val name: String = "", val path: String = "")
