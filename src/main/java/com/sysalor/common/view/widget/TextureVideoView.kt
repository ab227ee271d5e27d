/*
 * Playback state is split between the surface (from the listener callbacks), the path and a wish
 * to play. open is the only place a MediaPlayer is made. It runs only when the path and the
 * surface are both set and no player exists. release drops the player and its prepared flag, after
 * which a later open or start builds a fresh one. Player events are passed on to the optional
 * callback.
 */
package com.sysalor.common.view.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * A TextureView that plays one video (a path or URL) through MediaPlayer, looping. Calls may come
 * before the view's surface exists: playback opens once both the path and the surface are there,
 * and starts when prepared if start() was asked for.
 */
class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    /** Told of the player's events (preparation, size, info, end, buffering, errors). */
    interface MediaPlayerCallback {
        fun onPrepared(mp: MediaPlayer?)

        fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int)

        fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean

        fun onCompletion(mp: MediaPlayer?)

        fun onBufferingUpdate(mp: MediaPlayer?, percent: Int)

        fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean
    }

    private var path: String? = null
    private var surface: Surface? = null
    private var player: MediaPlayer? = null
    /**
     * Set only by the prepared listener. start and pause touch the player only when it is true,
     * because MediaPlayer's state rules forbid those calls before preparation.
     */
    private var prepared = false
    /**
     * Remembers a start asked for before preparation, so the prepared listener can begin playback
     * itself.
     */
    private var wantPlaying = false
    /**
     * Kept so that a player created later by open is also silenced.
     */
    private var muted = false
    private var callback: MediaPlayerCallback? = null

    init {
        surfaceTextureListener = this
    }

    fun setMediaPlayerCallback(callback: MediaPlayerCallback?) {
        this.callback = callback
    }

    /** Plays without sound. */
    fun mute() {
        muted = true
        player?.setVolume(0f, 0f)
    }

    fun setVideoPath(path: String) {
        this.path = path
        // The old player is released first, so open's check for an existing player lets the new
        // path through. Without a surface, open waits for onSurfaceTextureAvailable.
        release()
        open()
    }

    /** Starts playing (again after an error), as soon as the video is ready. */
    fun start() {
        wantPlaying = true
        val mp = player
        // With no player, as after an error released it, start tries to build one; open still
        // returns early while the path or the surface is missing.
        if (mp == null) {
            open()
        } else if (prepared) {
            mp.start()
        }
    }

    fun pause() {
        wantPlaying = false
        // Before preparation only the wish is cleared, so the pending prepared listener will not
        // start playback.
        if (prepared) player?.takeIf { it.isPlaying }?.pause()
    }

    fun resume() {
        start()
    }

    private fun open() {
        val videoPath = path
        val target = surface
        if (videoPath.isNullOrEmpty() || target == null || player != null) return
        prepared = false
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build()
            )
            mp.setSurface(target)
            mp.isLooping = true
            if (muted) mp.setVolume(0f, 0f)
            mp.setOnPreparedListener {
                prepared = true
                callback?.onPrepared(it)
                if (wantPlaying) it.start()
            }
            mp.setOnVideoSizeChangedListener { p, width, height -> callback?.onVideoSizeChanged(p, width, height) }
            mp.setOnInfoListener { p, what, extra -> callback?.onInfo(p, what, extra) ?: false }
            mp.setOnCompletionListener { callback?.onCompletion(it) }
            mp.setOnBufferingUpdateListener { p, percent -> callback?.onBufferingUpdate(p, percent) }
            // Releasing here nulls the player, so the next start opens the path again. Returning
            // true marks the error as handled, so MediaPlayer does not also call the completion
            // listener.
            mp.setOnErrorListener { p, what, extra ->
                release()
                callback?.onError(p, what, extra)
                true
            }
            mp.setDataSource(videoPath)
            mp.prepareAsync()
        } catch (e: Exception) {
            release()
            callback?.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    private fun release() {
        player?.release()
        player = null
        prepared = false
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)
        open()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true tells TextureView it may release the SurfaceTexture, now that the player and
     * the Surface wrapping it are gone.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        release()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }
}
