/*
 * MediaPlayer prepared callback that reports playing as true to the optional OnPlayStateListener,
 * then starts the stored player.
 */
package com.sysalor.aichat.utils;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer.OnPlayStateListener listener;
    public final MediaPlayer player;

    public PlayerPreparedListener(AudioPlayer.OnPlayStateListener onPlayStateListener, MediaPlayer mediaPlayer) {
        this.listener = onPlayStateListener;
        this.player = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioPlayer.OnPlayStateListener onPlayStateListener = this.listener;
        MediaPlayer player = this.player;
        if (onPlayStateListener != null) {
            onPlayStateListener.onPlayingChanged(true);
        }
        // start waits for this callback because MediaPlayer must finish preparing first. The
        // stored player is started, not the callback argument.
        player.start();
    }
}
