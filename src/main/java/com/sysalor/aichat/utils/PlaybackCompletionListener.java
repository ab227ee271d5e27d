/*
 * MediaPlayer completion callback that tells the optional OnPlayStateListener that playback
 * stopped, by passing false. With a null listener, completion does nothing.
 */
package com.sysalor.aichat.utils;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer.OnPlayStateListener listener;

    public PlaybackCompletionListener(AudioPlayer.OnPlayStateListener onPlayStateListener) {
        this.listener = onPlayStateListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer.OnPlayStateListener onPlayStateListener = this.listener;
        if (onPlayStateListener != null) {
            onPlayStateListener.onPlayingChanged(false);
        }
    }
}
