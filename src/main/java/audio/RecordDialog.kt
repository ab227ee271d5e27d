package audio

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import beat.music.motion.tempo.video.editor.filmola.R

/**
 * The dialog shown while a voice message is recorded; AudioRecorderButton builds and fills it.
 */
class RecordDialog(val context: Context) {
    var dialog: Dialog? = null
    var iconView: ImageView? = null
    var voiceView: ImageView? = null
    var labelView: TextView? = null
    var timeView: TextView? = null

    /** The volume level images, lowest first. */
    val picResIds = intArrayOf(R.drawable.ic_ph_voice)

    /** Shows that the recording was too short to send. */
    fun showDurationTooShortError() {
        val d = dialog ?: return
        iconView?.visibility = View.VISIBLE
        iconView?.setImageResource(R.drawable.ic_recorder_cancel)
        voiceView?.visibility = View.GONE
        timeView?.visibility = View.GONE
        labelView?.visibility = View.GONE
        if (!d.isShowing) d.show()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
