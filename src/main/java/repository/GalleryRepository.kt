/*
 * Lists device images through the MediaStore content resolver, newest modified first. queryFolders
 * and queryImages both feed the private query, which builds a selection from mime types and bucket
 * names and hands each matching row to a callback. Folders collect distinct bucket names; images
 * collect every match and then cut out one page. The single instance is made lazily on the first
 * getInstance call.
 */
package repository

import android.content.ContentUris
import android.provider.MediaStore
import cache.SelectedImageCache
import com.sysalor.common.BaseContext
import com.sysalor.common.bean.gallery.GalleryFolder
import com.sysalor.common.bean.gallery.GalleryImage

/**
 * Reads the device's images and their folders from MediaStore, newest first.
 */
class GalleryRepository private constructor() {

    companion object {
        @JvmField
        val MIME_TYPES = arrayOf("image/jpeg", "image/png", "image/webp", "image/gif")

        private const val PAGE_SIZE = 40

        private val repository by lazy { GalleryRepository() }

        @JvmStatic
        fun getInstance(): GalleryRepository = repository
    }

    /** How many images are picked in the current gallery session. */
    fun selectedCount(): Int = SelectedImageCache.instance.count()

    /** One folder for all images (empty path), then one per MediaStore bucket. */
    fun queryFolders(): List<GalleryFolder> {
        // The "All" entry uses an empty path, which queryImages reads as no folder filter.
        val folders = mutableListOf(GalleryFolder(name = "All", path = ""))
        query(null, MIME_TYPES, emptyList()) { _, bucket ->
            if (bucket != null && folders.none { it.path == bucket }) {
                folders.add(GalleryFolder(name = bucket, path = bucket))
            }
        }
        return folders
    }

    /**
     * One page of images of the given folders (an empty path means every folder) with one of the
     * mime types, leaving out files under the excluded paths.
     */
    fun queryImages(
        folderPaths: Array<String>,
        mimeTypes: Array<String?>,
        excludePaths: List<String>,
        pageNo: Int
    ): List<GalleryImage> {
        // Empty paths are dropped; if none remain, buckets is null and every folder matches.
        val buckets = folderPaths.filter { it.isNotEmpty() }
        val images = mutableListOf<GalleryImage>()
        query(buckets.ifEmpty { null }, mimeTypes.filterNotNull().toTypedArray(), excludePaths) { image, _ ->
            images.add(image)
        }
        // Every match is collected before paging, so pageNo 2 drops 80 images and keeps images 80
        // to 119, or fewer near the end.
        return images.drop(pageNo * PAGE_SIZE).take(PAGE_SIZE)
    }

    private fun query(
        buckets: List<String>?,
        mimeTypes: Array<String>,
        excludePaths: List<String>,
        each: (GalleryImage, String?) -> Unit
    ) {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
        )
        val args = mutableListOf<String>()
        val selection = StringBuilder()
        // With no mime types no MIME_TYPE clause is added; each value gets its own ? placeholder,
        // filled in order from args.
        if (mimeTypes.isNotEmpty()) {
            selection.append(MediaStore.Images.Media.MIME_TYPE)
                .append(" IN (").append(mimeTypes.joinToString(",") { "?" }).append(")")
            args.addAll(mimeTypes)
        }
        if (buckets != null) {
            // AND joins the clauses only when a mime clause came first.
            if (selection.isNotEmpty()) selection.append(" AND ")
            selection.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                .append(" IN (").append(buckets.joinToString(",") { "?" }).append(")")
            args.addAll(buckets)
        }
        // An empty selection is passed as null so every image matches; a null cursor yields no
        // rows.
        BaseContext.getContext().contentResolver.query(
            collection,
            projection,
            selection.toString().ifEmpty { null },
            args.toTypedArray(),
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(dataColumn) ?: ""
                // Excluded paths match as case-insensitive substrings, so excluding "/cache" also
                // drops "/Cache/x.jpg".
                if (excludePaths.any { path.contains(it, ignoreCase = true) }) continue
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                each(GalleryImage(uri = uri), cursor.getString(bucketColumn))
            }
        }
    }
}
