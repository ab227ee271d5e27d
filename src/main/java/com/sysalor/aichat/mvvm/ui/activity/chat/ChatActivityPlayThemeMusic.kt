/*
 * Starts playback, then stores true under the expert-id theme_music key.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.common.util.SPUtil

/** 播放主题音乐 */
internal fun ChatActivity.playThemeMusic() {
    mediaPlayer?.play()
    SPUtil.setSP("theme_music", "sp_theme_music_${expertBean?.id}", true)
}
