package r3

/** The selected-image cache under the name the select fragment uses. */
typealias SelectedImageCache = cache.SelectedImageCache
