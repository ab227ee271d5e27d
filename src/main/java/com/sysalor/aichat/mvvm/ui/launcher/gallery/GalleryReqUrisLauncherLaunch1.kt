/*
 * Holds a launcher, a gallery request and a result callback, so a later call to invoke runs
 * startGallery on that launcher with exactly the request and callback given at construction.
 */
package com.sysalor.aichat.mvvm.ui.launcher.gallery

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.sysalor.router.bean.GalleryRequest

internal class GalleryReqUrisLauncherLaunch1(private val launcher: GalleryReqUrisLauncher, private val input: GalleryRequest,
        private val callback: ActivityResultCallback<ArrayList<Uri>>) : Function0<Unit> {
    override fun invoke() = perform()

    private fun perform() {
        launcher.startGallery(input, callback)
    }
}
