/*
 * Waits 300 ms, then pauses whichever player exists at that moment.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import kotlinx.coroutines.delay

/** 暂停播放 */
internal suspend fun ChatActivity.pauseMusicAfterDelay() {
    delay(300)
    mediaPlayer?.pause()
}
