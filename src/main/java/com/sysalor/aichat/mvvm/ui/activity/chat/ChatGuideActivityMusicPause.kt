/*
 * Waits briefly, then stops the activity's player.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import kotlinx.coroutines.delay

internal suspend fun musicPause(activity: ChatGuideActivity) {
    // delay is cancellable, so cancelling within these 300 ms skips the stop.
    delay(300)
    activity.mediaPlayer?.stop()
}
