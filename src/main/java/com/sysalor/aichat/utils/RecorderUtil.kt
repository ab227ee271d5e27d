package com.sysalor.aichat.utils

/** The recorder of the voice message being recorded, held by [AudioRecorder]. */
object RecorderUtil {
    val mediaRecorder get() = AudioRecorder.recorder
}
