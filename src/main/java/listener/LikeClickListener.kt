package listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.ui.adapter.ChatAdapter

/**
 * A vote (thumbs up or down) on an AI message: the message is marked voted in the adapter, both
 * vote icons go away, and the tapped icon's animation plays once.
 */
class LikeClickListener(
    private val adapter: ChatAdapter,
    private val icon: View,
    private val lottie: LottieAnimationView,
    private val otherIcon: View,
    private val item: ChatMessageBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.votedMsgIds.add(item.msgId)
        icon.visibility = View.GONE
        otherIcon.visibility = View.GONE
        lottie.visibility = View.VISIBLE
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                lottie.removeAnimatorListener(this)
                lottie.visibility = View.GONE
            }
        })
        lottie.playAnimation()
    }
}

/** The thumbs-down is the same vote with the other icons. */
typealias DislikeClickListener = LikeClickListener
