/*
 * Callback wrapper that calls the activity's showRatingStarFun each time it is invoked.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

class ShowRatingStarAction(private val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showRatingStarFun()
    }
}
