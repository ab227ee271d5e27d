/*
 * Records audio into the app's private files directory. The one MediaRecorder and the last output
 * path live in static fields shared by all callers. startRecording configures, prepares and starts
 * the recorder, writing under filesDir/AiChat/Recorder.
 */
package com.sysalor.aichat.utils;

import android.media.MediaRecorder;

import com.sysalor.aichat.application.App;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioRecorder {
    @NotNull
    public static String outputPath = "";
    @Nullable
    public static MediaRecorder recorder;

    @NotNull
    public static String recordDir = "AiChat" + File.separator + "Recorder";

    /**
     * Each call releases any previous recorder and creates a new one in the static field. Failures
     * are printed and release the recorder, leaving outputPath as already set.
     */
    public static final void startRecording(@NotNull String fileName) {
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        try {
            MediaRecorder mediaRecorder = recorder;
            if (mediaRecorder != null) {
                // Microphone, MPEG-4 container, AAC encoder
                mediaRecorder.setAudioSource(1);
                mediaRecorder.setOutputFormat(2);
                mediaRecorder.setAudioEncoder(3);
                String directory = App.Companion.getInstance().getFilesDir().getAbsolutePath() + File.separator + recordDir;
                File file = new File(directory);
                // mkdirs creates the whole AiChat/Recorder chain under filesDir the first time it
                // is needed.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Example: fileName a.m4a gives <filesDir>/AiChat/Recorder/a.m4a. The output file
                // must be set before prepare.
                outputPath = directory + File.separator + fileName;
                mediaRecorder.setOutputFile(outputPath);
                // MediaRecorder needs source, format, encoder and output file set in this order,
                // then prepare before start. Reordering these calls makes them throw, which lands
                // in the catch below.
                mediaRecorder.prepare();
                mediaRecorder.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }
}
