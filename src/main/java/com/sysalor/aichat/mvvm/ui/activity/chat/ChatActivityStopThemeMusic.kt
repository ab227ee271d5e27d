/*
 * Pauses playback, then stores false under the expert-id theme_music key.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.common.util.SPUtil

/** 停止主题音乐 */
internal fun ChatActivity.stopThemeMusic() {
    mediaPlayer?.pause()
    SPUtil.setSP("theme_music", "sp_theme_music_${expertBean?.id}", false)
}
