/*
 * Forwards gallery, camera, colour-picker and material-count calls to a GalleryService
 * implementation that is loaded on first use, so callers don't depend on it directly. Each method
 * goes through getService(). When the loaded service is null, methods that return values fall back
 * to empty or default results, and the others do nothing.
 */
package com.sysalor.router.service.gallery.wrap

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.sysalor.common.bean.gallery.GalleryFolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.router.bean.GalleryRequest
import com.sysalor.router.launcher.BaseActivityResultLauncher
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.gallery.GalleryService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

object GalleryServiceWrap {
    /**
     * The getter gets a different JVM name because its default name would clash with the public
     * getService() function below. lazy loads the service only once, on first access, and by
     * default synchronises that first load across threads.
     */
    @get:JvmName("lazyService") private val service by lazy {
        AutoServiceUtil.load(GalleryService::class.java)
    }

    fun getGalleryImagesByFolderName(
        folderName: String,
        page: Int,
        pageSize: Int
    ): Observable<List<GalleryImage>> {
        // With no service, the caller gets an Observable that completes without emitting anything,
        // so subscribers see no page at all rather than an empty list.
        return getService()?.getGalleryImagesByFolderName(folderName, page, pageSize)
            ?: Observable.empty()
    }

    /**
     * Falls back to a new empty ArrayList, so the suspend call still returns a list when no
     * service is loaded.
     */
    suspend fun getSimpleImagesByClickPos(requestCode: Int) =
        getService()?.getSimpleImagesByClickPos(requestCode) ?: ArrayList()

    fun startMaterialImageSingleSelectActivity(
        activity: Activity,
        requestCode: Int,
        single: Boolean,
        count: Int
    ) {
        getService()?.startMaterialImageSingleSelectActivity(activity, requestCode, single, count)
    }

    fun startMaterialImageSingleSelectActivity(
        fragment: Fragment,
        requestCode: Int,
        single: Boolean,
        count: Int
    ) {
        getService()?.startMaterialImageSingleSelectActivity(fragment, requestCode, single, count)
    }

    fun getService() = service

    fun commonRequestPermission(activity: FragmentActivity, permission: String, granted: () -> Unit) {
        getService()?.commonRequestPermission(activity, permission, granted)
    }

    /**
     * With no service, the count falls back to 3.
     */
    fun freeMaterialsCount() = getService()?.freeMaterialsCount() ?: 3

    fun galleryLauncherReqGallery(caller: ActivityResultCaller): BaseActivityResultLauncher<GalleryRequest, GalleryImage>? =
        null

    fun galleryLauncherReqUri(caller: ActivityResultCaller) =
        getService()?.galleryLauncherReqUri(caller)

    fun galleryLauncherReqUris(caller: ActivityResultCaller) =
        getService()?.galleryLauncherReqUris(caller)

    fun getGalleryFolderList(): Observable<List<GalleryFolder>> =
        getService()?.getGalleryFolderList() ?: Observable.empty()

    /**
     * A missing service shows up as Uri.EMPTY rather than null, so the result is never null.
     */
    fun getOpenCameraUri(activity: Activity) = getService()?.getOpenCameraUri(activity) ?: Uri.EMPTY

    fun openColorPicker(fragmentManager: FragmentManager, colorListener: (Int) -> Unit) {
        getService()?.openColorPicker(fragmentManager, colorListener)
    }

    fun requestCameraPermission(activity: FragmentActivity, uri: Uri?, requestCode: Int) {
        getService()?.requestCameraPermission(activity, uri, requestCode)
    }

    fun startMultipleGalleryActivity(activity: Activity) {
        getService()?.startMultipleGalleryActivity(activity)
    }

    fun startMultipleGalleryActivityForResult(
        fragment: Fragment,
        requestCode: Int,
        selectCount: Int,
    ) {
        getService()?.startMultipleGalleryActivityForResult(fragment, requestCode, selectCount)
    }

    /**
     * With no service, subscribing to an empty Observable completes at once. It still returns a
     * Disposable, so callers can keep and dispose it as usual.
     */
    fun updateMaterialsCount(): Disposable =
        getService()?.updateMaterialsCount() ?: Observable.empty<String>().subscribe()
}
