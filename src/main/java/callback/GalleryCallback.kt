package callback

import android.net.Uri
import com.sysalor.common.bean.gallery.GalleryImage

/**
 * What the gallery fragments tell their host (GalleryActivity) and ask of it.
 */
interface GalleryCallback {
    fun onNext(galleryImages: List<GalleryImage>)
    fun onLargeMode(uri: Uri?)
    fun onSelect(galleryImage: GalleryImage)
    fun onUnSelect(galleryImage: GalleryImage)
    fun onRemoveSearch()
    fun searchKey(): String
    fun getSearchKey(): String
    fun single(): Boolean
    fun isSingle(): Boolean
}
