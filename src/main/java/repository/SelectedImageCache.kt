package repository

/** The selected-image cache under the name the folder fragment uses. */
typealias SelectedImageCache = cache.SelectedImageCache
