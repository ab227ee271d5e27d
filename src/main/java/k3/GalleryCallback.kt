package k3

/** The gallery host callback under the name the select and search fragments use. */
typealias GalleryCallback = callback.GalleryCallback
