package audio

import com.sysalor.aichat.utils.AudioRecorder as RecorderHolder
import java.io.File

/**
 * Records one voice message at a time into the app's recorder folder.
 */
class AudioRecorder {

    interface Callback {
        fun onRecordStart()
    }

    companion object {
        @JvmField
        val lock = Any()
    }

    var listener: Callback? = null

    @Volatile
    var isRecording = false
        private set

    /** Starts a new recording and tells the listener. */
    fun start() {
        synchronized(lock) {
            RecorderHolder.startRecording("${System.currentTimeMillis()}.m4a")
            isRecording = RecorderHolder.recorder != null
        }
        if (isRecording) listener?.onRecordStart()
    }

    /** Drops the recording under way, ready for the next one. */
    fun prepare() {
        val path = stop()
        if (path.isNotEmpty()) File(path).delete()
    }

    /** Ends the recording and returns its file path. */
    fun finish(): String = stop()

    private fun stop(): String = synchronized(lock) {
        val recorder = RecorderHolder.recorder ?: return ""
        var failed = false
        try {
            if (isRecording) recorder.stop()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            failed = true
        }
        recorder.release()
        RecorderHolder.recorder = null
        isRecording = false
        // A recording that could not be stopped holds no valid audio, so its file goes.
        if (failed) {
            File(RecorderHolder.outputPath).delete()
            ""
        } else RecorderHolder.outputPath
    }
}
