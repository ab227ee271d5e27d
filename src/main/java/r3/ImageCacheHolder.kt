package r3

/** The shared holder of searched-image downloads, made once by the search screen. */
class ImageCacheHolder {
    companion object {
        @Volatile
        var instance: ImageCacheHolder? = null
    }
}
