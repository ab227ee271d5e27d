/*
 * Shared static MediaPlayer slot, plus the callback interface through which playback listeners
 * report playing changes.
 */
package com.sysalor.aichat.utils;

import android.media.MediaPlayer;

import org.jetbrains.annotations.Nullable;

public final class AudioPlayer {
    @Nullable
    public static MediaPlayer player;

    public interface OnPlayStateListener {
        void onPlayingChanged(boolean isPlaying);
    }
}
