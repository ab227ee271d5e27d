package com.sysalor.aichat.mvvm.model.bean.setting

import beat.music.motion.tempo.video.editor.filmola.R
import java.io.Serializable

//气泡
class BubbleBean(
    var id: Int = 0,
    var textBubble: Int = R.drawable.bg_bubble_right_default,
    var radioBubble: Int =R.drawable.bg_radio_bubble_default,
    var name: Int = com.sysalor.common.R.string.app_default,
    var select: Boolean = false,
    var isVip: Boolean = false
) : Serializable
