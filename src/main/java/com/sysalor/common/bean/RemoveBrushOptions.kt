/*
 * Serializable data class, so instances can be put into an Intent or Bundle as extras.
 */
package com.sysalor.common.bean

import java.io.Serializable

data class RemoveBrushOptions(
    var exportIcon: Int,
    var exportController: String? = "",
    var showExitDialog: Boolean = false
) : Serializable {
    companion object {
        const val EXPORT_REMOVE_BRUSH_IMAGE = "export"
    }
}
