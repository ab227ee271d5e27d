package c4

/** The gallery view model under the name the select fragment uses. */
typealias GalleryViewModel = viewmodel.GalleryViewModel
