/*
 * Resumes the activity's player; does nothing while no player exists.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

/** 继续播放 */
internal fun ChatActivity.continueMusic() {
    mediaPlayer?.play()
}
