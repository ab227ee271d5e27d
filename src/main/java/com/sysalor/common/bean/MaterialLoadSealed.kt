/*
 * Closed set of image or fill sources, letting loaders choose handling per subclass with an
 * exhaustive when.
 */
package com.sysalor.common.bean

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

sealed class MaterialLoadSealed {
    class ResMaterial(var resId: Int) : MaterialLoadSealed()
    class AssetsMaterial(var fileName: String) : MaterialLoadSealed() {
        fun getUri(): Uri = Uri.parse("file:///android_asset/${fileName}")
    }
    class FileMaterial(var filePath: String) : MaterialLoadSealed()
    class UriMaterial(var uri: Uri) : MaterialLoadSealed()
    class BitmapMaterial(var bitmap: Bitmap) : MaterialLoadSealed()
    class ColorMaterial(var color: Int) : MaterialLoadSealed()
    class DrawableMaterial(var drawable: Drawable) : MaterialLoadSealed()
}
