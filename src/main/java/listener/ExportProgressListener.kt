package listener

import android.net.Uri

/** Progress of a document export (docx/pdf). */
interface ExportProgressListener {
    fun onStart()

    fun onProgress(percent: Int)

    fun onSuccess(uri: Uri?, path: String)

    fun onError(message: String)
}
