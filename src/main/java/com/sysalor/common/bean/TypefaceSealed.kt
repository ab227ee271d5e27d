/*
 * Closed choice of font source: an assets path or a file path.
 */
package com.sysalor.common.bean

sealed class TypefaceSealed {
    class AssetsTypeface(var assetsPath: String) : TypefaceSealed()
    class FileTypeface(var filePath: String) : TypefaceSealed()
}
