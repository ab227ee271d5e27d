package com.sysalor.common.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView
import com.sysalor.ad.AdManager

/** Preloads the ads of [placementIds] into the ad cache. */
fun preload(vararg placementIds: String) {
    AdManager.instance.preload(*placementIds)
}

/** Preloads the ad of this placement id. */
fun String.preload() {
    AdManager.instance.preload(this)
}

/** The banner ads shown inside [root]. */
private fun adViews(root: View?): List<AdView> {
    val found = ArrayList<AdView>()
    fun walk(view: View?) {
        when (view) {
            is AdView -> found.add(view)
            is ViewGroup -> for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
    }
    walk(root)
    return found
}

/** Hands the activity's resume on to the ads it shows. */
fun Activity.resumeAd() = adViews(window?.decorView).forEach { it.resume() }

fun Activity.pauseAd() = adViews(window?.decorView).forEach { it.pause() }

fun Activity.destroyAd() = adViews(window?.decorView).forEach { it.destroy() }

/** Hands the fragment's resume on to the ads in its view. */
fun Fragment.resumeAd() = adViews(view).forEach { it.resume() }

fun Fragment.pauseAd() = adViews(view).forEach { it.pause() }

fun Fragment.destroyAd() = adViews(view).forEach { it.destroy() }
