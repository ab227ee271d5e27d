/*
 * Push-to-talk button that records audio while held and shows a progress dialog. A touch-down
 * starts the recorder on a worker thread, and when the recorder calls onRecordStart the
 * main-thread handler builds the dialog and starts a ticker thread that posts a tick every 100 ms.
 * Ticks update the elapsed time and a volume icon, and they finish the recording on their own once
 * 60 seconds have passed. On release the listener gets the path from finish, unless the press was
 * too short or the finger had left the button, in which case prepare is called instead. In all of
 * these cases reset returns the shared flags to idle.
 */
package com.sysalor.aichat.mvvm.ui.view.recorder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import audio.AudioRecorder
import audio.RecordDialog
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.utils.RecorderUtil
import com.sysalor.common.R as CommonR
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString

class AudioRecorderButton(
    context: Context, attrs: AttributeSet?
) : AppCompatButton(context, attrs), AudioRecorder.Callback {

    /**
     * 1 is idle, 2 is recording with the finger on the button, and 3 is recording with the finger
     * dragged away, which cancels on release.
     */
    private var state = 1
    /**
     * Read and written from the touch thread, the recorder start thread and the ticker thread,
     * hence volatile.
     */
    @Volatile
    private var recording = false
    /**
     * Elapsed time in seconds, raised by 0.1 on each ticker pass, so ten passes make one second.
     */
    @Volatile
    private var seconds = 0.0f
    /**
     * Set by the start thread just before recorder.start, and release uses it to tell whether
     * recording ever began.
     */
    @Volatile
    private var pressed = false

    private var audioFinishListener: OnAudioFinishRecorderListener? = null


    private val dialogHelper = RecordDialog(context)
    /**
     * Creation is serialized on the recorder's shared lock.
     */
    private val recorder = synchronized(AudioRecorder.lock) {
        AudioRecorder()
    }

    /**
     * Must come after the recorder property, since initializers run from top to bottom, and it
     * registers this button as the recorder's callback.
     */
    init {
        recorder.listener = this
    }

    /**
     * Ticker loop that runs on its own thread: it sleeps 100 ms, adds time and posts message 273
     * until reset clears recording.
     */
    private val recordRunnable: Runnable = Runnable {
        while (recording) {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // Locks on the button, the same monitor reset uses, so time is never added after reset
            // has cleared the flag.
            synchronized(this) {
                if (recording) seconds += 0.1f
            }
            // Posted even on the pass that finds the flag cleared, so one extra tick may reach the
            // handler.
            handler.sendEmptyMessage(273)
        }
    }

    /**
     * Bound to the main looper, so every dialog and view update below runs on the UI thread.
     */
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // recorder is ready: show the dialog and start counting
                272 -> {
                    // If the finger lifted before the recorder reported it was ready, no dialog is
                    // shown.
                    if (!pressed) return
                    val helper = dialogHelper
                    helper.dialog = Dialog(helper.context, R.style.Theme_AudioDialog)
                    val contentView = LayoutInflater.from(helper.context).inflate(R.layout.dialog_recorder, null)
                    helper.dialog?.setContentView(contentView)
                    helper.iconView = helper.dialog?.findViewById(R.id.id_recorder_dialog_icon)
                    helper.voiceView = helper.dialog?.findViewById(R.id.id_recorder_dialog_voice)
                    helper.timeView = helper.dialog?.findViewById(R.id.id_recorder_dialog_time)
                    helper.labelView = helper.dialog?.findViewById(R.id.id_recorder_dialog_label)
                    helper.dialog?.show()
                    // Sets the flag that the ticker loop checks, before the loop starts.
                    recording = true
                    Thread(recordRunnable).start()
                }
                // tick: update the elapsed time and the volume level
                273 -> {
                    val helper = dialogHelper
                    val time = seconds
                    if (helper.dialog?.isShowing == true) {
                        // From 50 seconds on, the time turns red and, while the volume icon is
                        // shown, the label shows a warning.
                        if (time >= 50.0f) {
                            helper.timeView?.setTextColor(ContextCompat.getColor(helper.context, R.color.color_FF5F71))
                            if (helper.voiceView?.visibility == View.VISIBLE) {
                                helper.labelView?.setText(CommonR.string.p708)
                            }
                        }
                        // Shows whole seconds followed by a double prime mark, e.g. 12.7 is shown
                        // as 12 with the mark.
                        helper.timeView?.text = "${time.toInt()}\u2033"
                    }
                    // Maps an amplitude of 0..32767 to level 1..7 by integer division, e.g.
                    // 16384*7/32768 = 3, plus 1 gives 4, and a missing recorder or an exception
                    // gives 1.
                    val level = if (recorder.isRecording) {
                        val mediaRecorder = RecorderUtil.mediaRecorder
                        if (mediaRecorder != null) {
                            try {
                                mediaRecorder.maxAmplitude * 7 / 32768 + 1
                            } catch (e: Exception) {
                                e.printStackTrace()
                                1
                            }
                        } else 1
                    } else 1
                    if (helper.dialog?.isShowing == true) {
                        // Caps the level at the number of icons and turns it into a zero-based
                        // index.
                        val index = (if (level > helper.picResIds.size) helper.picResIds.size else level) - 1
                        helper.voiceView?.setImageResource(helper.picResIds[index])
                    }

                    // recording stops automatically after 60 seconds
                    if (seconds > 60.0f) {
                        context.analysis(
                            CommonR.string.anal_chat.resToString(),
                            CommonR.string.anal_radio_input.resToString(),
                            CommonR.string.anal_success.resToString()
                        )
                        dialogHelper.dismiss()
                        val path = recorder.finish()
                        audioFinishListener?.onAudioFinish(seconds, path)
                        reset()
                    }
                }
                // dismiss the dialog
                274 -> dialogHelper.dismiss()
                else -> {}
            }
        }
    }

    /**
     * Does nothing when the state is unchanged, so repeated move events don't reload the
     * background and text.
     */
    private fun setState(newState: Int) {
        if (state != newState) {
            state = newState
            when (newState) {
                1 -> {
                    setBackgroundResource(R.drawable.btn_recorder_normal)
                    setText(CommonR.string.p700)
                }
                2 -> {
                    setBackgroundResource(R.drawable.btn_recording)
                    setText(CommonR.string.p705)
                    // Switches the dialog to the volume view only once recording is live and the
                    // dialog is showing.
                    if (recording) {
                        val helper = dialogHelper
                        if (helper.dialog?.isShowing == true) {
                            helper.iconView?.visibility = View.GONE
                            helper.voiceView?.visibility = View.VISIBLE
                            helper.labelView?.visibility = View.VISIBLE
                            helper.timeView?.visibility = View.VISIBLE
                            helper.labelView?.setText(CommonR.string.p706)
                        }
                    }
                }
                // Swaps the volume view for a static icon while the finger is outside the button.
                3 -> {
                    setBackgroundResource(R.drawable.btn_recording)
                    setText(CommonR.string.p707)
                    val helper = dialogHelper
                    if (helper.dialog?.isShowing == true) {
                        helper.iconView?.visibility = View.VISIBLE
                        helper.voiceView?.visibility = View.GONE
                        helper.labelView?.visibility = View.VISIBLE
                        helper.timeView?.visibility = View.VISIBLE
                        helper.iconView?.setImageResource(2131231151)
                        helper.labelView?.setText(CommonR.string.p707)
                    }
                }
            }
        }
    }

    /**
     * Clears the flag under the ticker's lock so the ticker stops, then restores the idle state
     * and zero time.
     */
    fun reset() {
        synchronized(this) { recording = false }
        pressed = false
        setState(1)
        seconds = 0.0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled button consumes every touch without recording.
        if (!isEnabled) {
            return true
        }

        val wantedAction = event.action
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (wantedAction) {
            MotionEvent.ACTION_DOWN -> {
                context.analysis(
                    CommonR.string.anal_chat.resToString(),
                    CommonR.string.anal_radio_input.resToString(),
                    CommonR.string.anal_click.resToString()
                )
                // Raised before the start thread runs, and if a release resets it first, the
                // thread skips starting the recorder.
                recording = true
                setState(2)
                Thread {
                    if (!recording) return@Thread
                    // Set before start, so a release while start is still running takes the finish
                    // or prepare path.
                    pressed = true
                    recorder.start()
                }.start()
            }
            MotionEvent.ACTION_MOVE -> {
                if (recording) {
                    // Allows 50 pixels above and below the button, so for a height of 100 any y
                    // from -50 to 150 keeps state 2.
                    if (x in 0..width && y in -50..height+50) {
                        setState(2)
                    } else {
                        setState(3)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // The recorder was never started: just reset, and log a too-short attempt if the
                // press had begun.
                if (!pressed) {
                    val tapped = recording
                    reset()
                    if (tapped) context.analysis(
                        CommonR.string.anal_chat.resToString(),
                        CommonR.string.anal_radio_input.resToString(),
                        CommonR.string.anal_radio_too_shot.resToString()
                    )
                    return super.onTouchEvent(event)
                }

                // Recording flag already off: show the too-short error, call prepare, and dismiss
                // the dialog 1300 ms later through message 274.
                if (!recording) {
                    context.analysis(
                        CommonR.string.anal_chat.resToString(),
                        CommonR.string.anal_radio_input.resToString(),
                        CommonR.string.anal_radio_too_shot.resToString()
                    )
                    dialogHelper.showDurationTooShortError()
                    recorder.prepare()
                    handler.sendEmptyMessageDelayed(274, 1300)
                } else if (seconds < 1.0f) {
                    context.analysis(
                        CommonR.string.anal_chat.resToString(),
                        CommonR.string.anal_radio_input.resToString(),
                        CommonR.string.anal_radio_too_shot.resToString()
                    )
                    dialogHelper.showDurationTooShortError()
                    recorder.prepare()
                    handler.sendEmptyMessageDelayed(274, 1300)
                } else if (state == 2) {
                    context.analysis(
                        CommonR.string.anal_chat.resToString(),
                        CommonR.string.anal_radio_input.resToString(),
                        CommonR.string.anal_success.resToString()
                    )
                    dialogHelper.dismiss()
                    val path = recorder.finish()
                    audioFinishListener?.onAudioFinish(seconds, path)
                } else if (state == 3) {
                    context.analysis(
                        CommonR.string.anal_chat.resToString(),
                        CommonR.string.anal_radio_input.resToString(),
                        CommonR.string.anal_cancel.resToString()
                    )
                    dialogHelper.dismiss()
                    recorder.prepare()
                }
                // Every release with pressed set ends in reset, which also stops the ticker
                // thread.
                reset()
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Receives the elapsed seconds and the path returned by recorder.finish.
     */
    interface OnAudioFinishRecorderListener {
        fun onAudioFinish(
            seconds: Float, audioSavedPath: String
        )
    }

    /**
     * Called through AudioRecorder.Callback, and it hands off to the main thread, where message
     * 272 shows the dialog.
     */
    override fun onRecordStart() {
        handler.sendEmptyMessage(272)
    }

    /**
     * Calls prepare only if recording had begun, then dismisses and resets so the ticker loop
     * exits.
     */
    override fun onDetachedFromWindow() {
        if (pressed) {
            recorder.prepare()
        }
        dialogHelper.dismiss()
        reset()
        // Drops queued ticks and any delayed dismiss, so nothing touches the dialog after detach.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * The listener may be null, in which case finished recordings are reported to no one.
     */
    fun setOnAudioFinishRecorderListener(
        onAudioFinishRecorderListener: OnAudioFinishRecorderListener?
    ) {
        audioFinishListener = onAudioFinishRecorderListener
    }
}
