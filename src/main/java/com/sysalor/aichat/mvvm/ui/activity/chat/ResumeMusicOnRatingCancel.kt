/*
 * Callback that resumes the activity's music animator, if one exists.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

class ResumeMusicOnRatingCancel(private val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.musicAnimator?.resume()
    }
}
