package cache

import com.sysalor.common.bean.gallery.GalleryImage

/**
 * The images picked in the current gallery session, shared by the gallery screens.
 */
class SelectedImageCache private constructor() {
    val selectedImages: MutableList<GalleryImage> = mutableListOf()

    fun count(): Int = selectedImages.size

    companion object {
        @JvmStatic
        val instance: SelectedImageCache by lazy { SelectedImageCache() }
    }
}
