/*
 * Holds one chat theme as a Serializable value: drawable resource IDs for bubbles on both sides,
 * voice play and pause icons, backgrounds and the message item banner, with string fields beside
 * several of them. Strings default to empty except homeStartBgColor, which is "#ffffff".
 */
package com.sysalor.aichat.mvvm.model.bean.skin

import beat.music.motion.tempo.video.editor.filmola.R
import java.io.Serializable

/**
 * Several Int fields default to 0, which Android never assigns as a resource ID.
 */
class SkinBean(
    //自己的消息背景
    var textRightBubble: Int = R.drawable.bg_bubble_right_default,
    var radioRightBubble: Int = R.drawable.bg_bubble_right_default,
    //别人的消息背景
    var textLeftBubble: Int = 0,
    var radioLeftBubble: Int = 0,
    //语音播放按钮
    var radioPlay: Int = R.drawable.ic_play,
    var radioPause: Int = R.drawable.ic_pause,
    //首页背景
    var homeBg: Int = R.drawable.bg_home_dim_qs,
    var homeBgNet: String = "",
    //首页按钮背景
    var homeStartBg: Int = R.drawable.ic_start_button_default_bg,
    var homeStartBgColor: String = "#ffffff",
    //解释页面的背景
    var explainBg: Int = 0,
    var explainBgNet: String = "",
    //聊天页面的背景
    var chatBg: Int = 0,
    var chatBgNet: String = "",
    //聊天页面消息运营位
    var chatMsgItemBgIcon: Int = R.drawable.bg_chat_msg_item_qs,
    var chatMsgItemBgNet: String = "",
    var cContentTopLeft: Int = 0,
    var cContentTopRight: Int = 0,
    var rContentTopLeft: Int = 0,
    var rContentTopRight: Int = 0,
    var bottomBg: Int = 0
) : Serializable
