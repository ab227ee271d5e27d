/*
 * Describes one permission request as a key name, the Android permission strings to ask for
 * together, and resource ids for an icon, a title and a description. Static factories in the
 * companion build the fixed requests, and the storage request changes with the running Android
 * version.
 */
package com.sysalor.aichat.mvvm.model.bean.permission

import android.Manifest
import android.os.Build
import com.sysalor.common.R
import java.io.Serializable

data class PermissionBean(
    var permissionName: String,
    var permissions: List<String>,
    var iconResId: Int,
    var title: Int,
    var desc: Int,
    var canCancel: Boolean = false,
) : Serializable {
    companion object {

        /**
         * None of the factories pass canCancel, so every bean they build keeps the default false.
         */
        @JvmStatic
        fun cameraPermissionBean(): PermissionBean = PermissionBean(
            "camera",
            listOf(Manifest.permission.CAMERA),
            R.drawable.icon_permission_camera,
            R.string.a099,
            R.string.a109
        )

        @JvmStatic
        fun recordAudioPermissionBean(): PermissionBean = PermissionBean(
            "record_audio",
            listOf(Manifest.permission.RECORD_AUDIO),
            R.drawable.icon_permission_mic,
            R.string.p703,
            R.string.p704
        )

        @JvmStatic
        fun storagePermissionBean(): PermissionBean {
            // Android 13 (API 33) added READ_MEDIA_IMAGES, AUDIO and VIDEO, so SDK 32 yields one
            // legacy permission while SDK 33 yields those three.
            return if (Build.VERSION.SDK_INT < 33) {
                PermissionBean(
                    "storage",
                    listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    R.drawable.icon_permission_storage,
                    R.string.p644,
                    R.string.a138
                )
            } else {
                // Both branches share the "storage" key, icon and texts, so callers see one entry
                // whatever the version.
                PermissionBean(
                    "storage",
                    listOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO,
                    ),
                    R.drawable.icon_permission_storage,
                    R.string.p644,
                    R.string.a138
                )
            }
        }

        /**
         * Unlike storagePermissionBean, this asks for WRITE_EXTERNAL_STORAGE at every SDK level,
         * under its own key and icon.
         */
        @JvmStatic
        fun writeStoragePermissionBean(): PermissionBean = PermissionBean(
            "write_storage",
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            R.drawable.icon_permission_write_storage,
            R.string.p702,
            R.string.a138
        )
    }
}
