/*
 * Wraps one MediaPlayer that loops music from a URL and starts preparing it asynchronously during
 * construction. start and the isPaused flag may be used before preparation ends; the prepared
 * listener begins playback only if no pause was asked for meanwhile. stop releases the player,
 * after which start and pause do nothing.
 */
package music

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log

/**
 * Plays an expert's theme music from its URL, looping. Preparing starts at once; the music
 * starts when ready unless it was paused meanwhile.
 */
class MusicPlayer(url: String) {
    var player: MediaPlayer? = null
    var isPlaying = false
    /** Setting it to true pauses music that already started. */
    var isPaused = false
        @Synchronized set(value) {
            field = value
            if (!value) return
            val p = player ?: return
            // pause is only valid once prepared, so an early pause just sets the flag that the
            // prepared listener checks.
            if (prepared && p.isPlaying) {
                p.pause()
            }
            isPlaying = false
        }
    private var prepared = false

    /** Another name for [isPaused]; setting it pauses music that already started. */
    var stopped: Boolean
        get() = isPaused
        set(value) {
            if (value) pause() else isPaused = false
        }

    init {
        try {
            player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                isLooping = true
                setOnPreparedListener {
                    prepared = true
                    if (!this@MusicPlayer.isPaused) this@MusicPlayer.start()
                }
                setOnErrorListener { _, what, extra ->
                    Log.e("MusicPlayer", "error $what/$extra playing $url")
                    this@MusicPlayer.isPlaying = false
                    // Returning true marks the error as handled, so the completion listener is not
                    // called.
                    true
                }
                setDataSource(url)
                prepareAsync()
            }
        } catch (e: Exception) {
            // If setup fails, player stays null and every later call does nothing.
            Log.e("MusicPlayer", "cannot play $url", e)
        }
    }

    @Synchronized
    fun start() {
        isPaused = false
        val p = player ?: return
        if (prepared && !p.isPlaying) {
            p.start()
        }
        // Before preparation isPlaying stays false; the prepared listener calls start again once
        // ready.
        isPlaying = prepared
    }

    fun play() = start()

    fun pause() {
        isPaused = true
    }

    @Synchronized
    fun stop() {
        isPaused = true
        player?.let {
            if (prepared) it.stop()
            it.release()
        }
        player = null
        prepared = false
        isPlaying = false
    }
}
