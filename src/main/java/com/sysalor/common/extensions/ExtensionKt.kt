package com.sysalor.common.extensions

import android.annotation.SuppressLint
import android.app.RecoverableSecurityException
import android.content.Context
import android.content.IntentSender
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.BaseContext
import compat.ColorCompat
import java.io.File
import java.util.concurrent.Executors

/**
 * Single-thread executor for background work
 */
private val executor = Executors.newSingleThreadExecutor()

/**
 * Resource to string
 *
 * @receiver the string resId
 * @param formatObject the format argument, or null to read the plain string
 * @return the string
 */
fun Int.resToString(context: Context = BaseContext.context, formatObject: Any? = ""): String {
    // formatObject defaults to an empty string, so the formatted variant is used unless null is
    // passed explicitly.
    return if (formatObject != null) {
        context.getString(this, formatObject)
    } else {
        context.getString(this)
    }
}


/**
 * Run on io thread
 *
 * @param f the thing we do in other thread
 */
fun runOnIoThread(f: () -> Unit) {
    // Tasks run one at a time in submission order, so a long task delays later ones.
    executor.execute { f() }
}

/**
 * Recoverable security
 * Android Q Storage Permissions
 */
fun Fragment.androidQRecoverableSecurity(exception: Throwable, request: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Only a RecoverableSecurityException carries a user action to ask for access; anything
        // else just shows its message.
        val intentSender = (exception as? RecoverableSecurityException)?.userAction?.actionIntent?.intentSender
        if (intentSender == null) {
            Toast.makeText(context, exception.message, Toast.LENGTH_LONG).show()
            return
        }
        // The result arrives in this fragment's onActivityResult with the given request code.
        startIntentSenderForResult(intentSender, request, null, 0, 0, 0, null)
    }
}

/**
 * Recoverable security
 *
 * @param intentSender
 * @param request
 */
fun Fragment.androidQRecoverableSecurity(intentSender: IntentSender, request: Int) {
    startIntentSenderForResult(intentSender, request, null, 0, 0, 0, null)
}

/**
 * Convert the px-value as int
 *
 * @receiver the px-value resId
 * @param context the context
 */
fun Int.dimenToInt(context: Context): Int {
    // getDimension returns pixels as a float; toInt truncates, e.g. 10.7 becomes 10.
    return context.resources.getDimension(this).toInt()
}

/**
 * Convert the resource to uri
 *
 * @receiver the context
 * @param resourceId the resId
 * @return The uri
 */
fun Context.resourceIdToUri(resourceId: Int): Uri {
    return Uri.parse("android.resource://" + packageName + "/" + resourceId)
}

/**
 * Convert the resource to uri
 *
 * @receiver the fragment
 * @param resourceId the resId
 * @return The uri
 */
fun Fragment.resourceIdToUri(resourceId: Int): Uri {
    return Uri.parse("android.resource://${activity?.packageName ?: "com.example.app"}/$resourceId")
}

fun RecyclerView.addHalfPositionListener(halfPositionListener: (Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Middle of the visible range, e.g. first 4 and last 9 give 4 + 5 / 2 = 6.
            var itemPosition = firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2
            // With no visible items both positions are -1, so the result is clamped to 0.
            if (itemPosition < 0) {
                itemPosition = 0
            }
            halfPositionListener.invoke(itemPosition)
        }
    })
}

/**
 * Reports the middle visible position only while it lies inside the adapter's data.
 */
fun <T> RecyclerView.addHalfPositionListener(
    adapter: BaseQuickAdapter<T, BaseViewHolder>?,
    halfPositionListener: (Int) -> Unit
) {
    addHalfPositionListener { position ->
        val size = adapter?.data?.size ?: 0
        // An empty or null adapter gives size 0, so nothing is reported.
        if (position < size && position >= 0) {
            halfPositionListener.invoke(position)
        }
    }
}

/**
 * Whether the bitmap can be used: not null, not recycled, with a positive size and a config.
 */
val Bitmap?.isUseful: Boolean
    get() = this != null && !isRecycled && width > 0 && height > 0 && config != null
val Bitmap?.isValid: Boolean
    get() = isUseful

/**
 * Path to uri
 *
 * @return The file uri of the path, or of an empty path when it is null
 */
fun String?.toUri(): Uri {
    // A null path becomes an empty file path rather than failing.
    val uri = Uri.fromFile(File(this ?: ""))
    return uri
}

/**
 * Is exists
 *
 * @param context
 * @return whether a query on the uri returns a row
 */
fun Uri.isExists(context: Context): Boolean {
    val cursor = context.contentResolver.query(this, null, null, null, null)
    val exists = if (cursor == null) {
        false
    } else {
        // True only if the query returns at least one row.
        cursor.moveToNext()
    }
    cursor?.close()
    return exists
}

/**
 * Whether the uri can be opened for reading
 *
 * @param context the context
 */
fun Uri?.exists(context: Context): Boolean {
    if (this == null) {
        return false
    }
    var descriptor: ParcelFileDescriptor? = null
    val contentResolver = context.contentResolver
    try {
        // A null descriptor or any thrown exception, such as a missing file, counts as not
        // existing.
        descriptor = contentResolver.openFileDescriptor(this, "r") ?: return false
        descriptor.close()
        return true
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        descriptor?.close()
    }
    return false
}

/**
 * To file or empty path
 *
 * @return
 */
fun String?.toFile(): File {
    val file = File(this ?: "")
    return file
}

/**
 * Default Settings for the WebView
 *
 * @receiver the WebView
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.getDefaultSettings() {
    val setting = this.settings
    setting.javaScriptEnabled = true
    setting.useWideViewPort = true
    setting.loadWithOverviewMode = true
    setting.displayZoomControls = false
    setting.allowFileAccess = false
    setting.javaScriptCanOpenWindowsAutomatically = true
    setting.loadsImagesAutomatically = true
    setting.defaultTextEncodingName = "utf-8"
    setting.domStorageEnabled = true
}

/**
 * Set width and height of the view to the same size
 */
fun View.setSize(size: Int) {
    layoutParams.width = size
    layoutParams.height = size
}

/**
 * Set width and height of the view from dimension resources
 */
fun View.setSize(context: Context, widthRes: Int, heightRes: Int) {
    layoutParams.width = context.resources.getDimension(widthRes).toInt()
    layoutParams.height = context.resources.getDimension(heightRes).toInt()
}

/**
 * Color resource to hex string
 */
fun Context.toHexString(colorRes: Int): String {
    // Hex digits of the ARGB int without leading zeros, e.g. 0xFF112233 gives "ff112233" but
    // 0x00FF0000 gives "ff0000".
    return Integer.toHexString(ColorCompat.getColor(this, colorRes))
}

/**
 * Runs the action once the main looper is idle; does nothing off the main thread.
 */
fun runOnIdleMainThread(runnable: () -> Unit) {
    // Off the main thread the action is dropped, not posted.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        // Returning false removes the idle handler, so the action runs once at the next idle
        // moment.
        Looper.myQueue().addIdleHandler {
            runnable()
            false
        }
    }
}
