/*
 * Works like the single-image launcher but returns a list of Uris. launch wraps this launcher, the
 * request and the callback in GalleryReqUrisLauncherLaunch1 and runs it after the storage
 * permission check, or at once for other callers. startGallery reaches the base launch, and
 * Contract opens GalleryActivity with up to request.maxCount images.
 */
package com.sysalor.aichat.mvvm.ui.launcher.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.router.bean.GalleryRequest
import com.sysalor.router.launcher.BaseActivityResultLauncher

/**
 * Opens the in-app gallery for several images and hands back their Uris (empty when none).
 */
class GalleryReqUrisLauncher(private val caller: ActivityResultCaller) :
    BaseActivityResultLauncher<GalleryRequest, ArrayList<Uri>>(caller, Contract()) {

    override fun launch(input: GalleryRequest, callback: ActivityResultCallback<ArrayList<Uri>>) {
        val granted = GalleryReqUrisLauncherLaunch1(this, input, callback)
        when (caller) {
            is Fragment -> PermissionUtil.requestPermission(
                caller, PermissionBean.storagePermissionBean(), granted, GalleryReqUrisLauncherLaunch2
            )
            is AppCompatActivity -> PermissionUtil.requestPermission(
                caller, PermissionBean.storagePermissionBean(), granted, GalleryReqUrisLauncherLaunch2
            )
            else -> granted()
        }
    }

    /**
     * Skips the permission step of the overridden launch and starts the gallery directly.
     */
    fun startGallery(input: GalleryRequest, callback: ActivityResultCallback<ArrayList<Uri>>) {
        super.launch(input, callback)
    }

    class Contract : b.ActivityResultContract<GalleryRequest, ArrayList<Uri>>() {
        /**
         * maxCount is passed as the upper limit; galleryIntent always sets the lower limit to 1.
         */
        override fun createIntent(context: Context, input: GalleryRequest): Intent =
            galleryIntent(context, input, input.maxCount)

        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<Uri> {
            // A failed or empty result gives an empty list, never null, so callers test isEmpty
            // rather than null.
            if (resultCode != Activity.RESULT_OK || intent == null) return arrayListOf()
            return intent.getParcelableArrayListExtra(GalleryActivity.RESULT_IMAGES) ?: arrayListOf()
        }
    }
}
