/*
 * On each subscription, runs the repository's image query for its folders, mime types, exclusions
 * and page, emits that page as one list, then completes; the query runs on the subscribing thread.
 */
package repository

import com.sysalor.common.bean.gallery.GalleryImage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits one page of the local images of the given folders.
 */
class GalleryImageOnSubscribe(
    private val folderPaths: Array<String>,
    private val mimeTypes: Array<String?>,
    private val excludePaths: List<String>,
    private val pageNo: Int,
    private val repository: GalleryRepository
) : ObservableOnSubscribe<List<GalleryImage>> {

    override fun subscribe(emitter: ObservableEmitter<List<GalleryImage>>) {
        emitter.onNext(repository.queryImages(folderPaths, mimeTypes, excludePaths, pageNo))
        emitter.onComplete()
    }
}
