/*
 * Sets up an expert's background music on the guide screen. It stores a player and a spinning
 * animator on the activity, then shows the button as open or closed according to the guide view
 * model.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import audio.MusicPlayer
import com.sysalor.aichat.R
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean

internal suspend fun initMusic(activity: ChatGuideActivity, exp: ExpertBean, ivMusic: AppCompatImageView) {
    // No music for this expert: hide the music button
    if (exp.music.isEmpty()) {
        ivMusic.visibility = View.GONE
        return
    }

    // Both the player and the animator are stored on the activity, so later calls reach them
    // there.
    activity.mediaPlayer = MusicPlayer(exp.music)
    // One full turn every 10000 ms at constant speed, repeated without end.
    activity.musicAnimator = ObjectAnimator.ofFloat(ivMusic, View.ROTATION, 0f, 360f).apply {
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        duration = 10000
    }

    // Only the configured branch starts the animator; otherwise it is created but left idle.
    if (activity.guideViewModel.isMusicConfigured(exp.id)) {
        ivMusic.setImageResource(R.drawable.ic_home_guide_mus_open)
        activity.musicAnimator?.start()
    } else {
        activity.mediaPlayer?.isPaused = true
        ivMusic.setImageResource(R.drawable.ic_home_guide_mus_close)
    }
}
