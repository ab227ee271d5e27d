/*
 * Lets a fragment or activity pick one image in GalleryActivity and get back its Uri. When the
 * caller is a Fragment or AppCompatActivity, launch first asks for the storage permission through
 * PermissionUtil, and the gallery opens only on the granted path. That path calls startGallery,
 * which hands the request to the base launcher. Contract builds the intent with galleryIntent,
 * capped at one image, and reads the picked Uri from the result.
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
 * Opens the in-app gallery for one image and hands back its Uri (null when nothing was picked).
 */
class GalleryReqUriLauncher(private val caller: ActivityResultCaller) :
    BaseActivityResultLauncher<GalleryRequest, Uri?>(caller, Contract()) {

    /**
     * The granted lambda is built before the branch so all three branches share it.
     */
    override fun launch(request: GalleryRequest, callback: ActivityResultCallback<Uri?>) {
        val granted = { startGallery(request, callback) }
        // A caller that is neither a Fragment nor an AppCompatActivity skips the permission
        // request and opens the gallery at once.
        when (caller) {
            is Fragment -> PermissionUtil.requestPermission(
                caller, PermissionBean.storagePermissionBean(), granted, GalleryReqUriLauncherLaunch2
            )
            is AppCompatActivity -> PermissionUtil.requestPermission(
                caller, PermissionBean.storagePermissionBean(), granted, GalleryReqUriLauncherLaunch2
            )
            else -> granted()
        }
    }

    /**
     * Goes to the base class launch directly; calling this class's launch here would ask for the
     * permission again.
     */
    fun startGallery(request: GalleryRequest, callback: ActivityResultCallback<Uri?>) {
        super.launch(request, callback)
    }

    class Contract : b.ActivityResultContract<GalleryRequest, Uri?>() {
        /**
         * The selection limit is fixed at 1, and galleryIntent sets the minimum to 1 too.
         */
        override fun createIntent(context: Context, input: GalleryRequest): Intent =
            galleryIntent(context, input, 1)

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // A cancelled result or a missing intent gives null. Otherwise intent.data wins, then
            // the first entry of the RESULT_IMAGES list; an empty or absent list also gives null.
            if (resultCode != Activity.RESULT_OK || intent == null) return null
            return intent.data
                ?: intent.getParcelableArrayListExtra<Uri>(GalleryActivity.RESULT_IMAGES)?.firstOrNull()
        }
    }
}

/** The gallery screen for a request, picking at most [maxSelect] images. */
internal fun galleryIntent(context: Context, request: GalleryRequest, maxSelect: Int): Intent =
    Intent(context, GalleryActivity::class.java)
        .putExtra("intent_click_position", if (request.cropPos != 0) request.cropPos else request.requestCode)
        .putExtra("intent_select_max", maxSelect)
        .putExtra("intent_select_min", 1)
