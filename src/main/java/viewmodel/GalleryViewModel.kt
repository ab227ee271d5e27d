package viewmodel

import androidx.lifecycle.ViewModel
import cache.SelectedImageCache
import com.sysalor.common.bean.gallery.GalleryFolder
import io.reactivex.ObservableOnSubscribe
import repository.GalleryRepository

/**
 * Gallery state shared by GalleryActivity and its fragments: how many images may be picked.
 */
class GalleryViewModel : ViewModel() {
    var maxSelect = 1
    var minSelect = 1

    val mMaxCount: Int get() = maxSelect
    val maxCount: Int get() = maxSelect
    val minCount: Int get() = minSelect

    /**
     * The local image folders; a new folder list starts a new pick, so the selection is cleared.
     */
    fun getFolderSource(selectedImageCache: SelectedImageCache): ObservableOnSubscribe<List<GalleryFolder>> =
        ObservableOnSubscribe { emitter ->
            selectedImageCache.selectedImages.clear()
            emitter.onNext(GalleryRepository.getInstance().queryFolders())
            emitter.onComplete()
        }
}
