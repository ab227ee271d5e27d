/*
 * Sets up an expert's music control. With an empty music value, the icon is hidden and nothing
 * else happens. Otherwise it creates a player and a 10-second, endlessly repeating linear spin
 * animation. If the view model reports music configured for this expert, the spin starts with the
 * open icon; if not, it shows the closed icon.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import player.MediaPlayer2

internal suspend fun ChatActivity.startMusic(exp: ExpertBean, ivMusic: AppCompatImageView) {
    if (exp.music.isEmpty()) {
        ivMusic.visibility = View.GONE
        return
    } else {
        mediaPlayer = MediaPlayer2(exp.music)
    }
    val iodeUpList = viewModel.isMusicConfigured(exp.id)
    musicAnimator = ObjectAnimator.ofFloat(ivMusic, View.ROTATION, 0f, 360f).apply {
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        duration = 10000L
    }
    if (iodeUpList) {
        binding?.ivMusic?.setImageResource(R.drawable.icon_music_open)
        musicAnimator?.start()
    } else {
        // The player still exists in this branch, and only its stopped flag records that music is
        // off.
        mediaPlayer?.stopped = true
        binding?.ivMusic?.setImageResource(R.drawable.ic_icon_music_close)
    }
}
