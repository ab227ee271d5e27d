/*
 * Shows a full-screen like/dislike rating prompt and logs its opening, each button click and its
 * closing through analysis. initView binds three text views by hand into a FeedBackBinding, fills
 * in the title, wires both buttons to onClick and stores a flag in SPUtil. A click logs its event,
 * queues the dismiss and then calls the listener the host set. onDestroyView logs the close and
 * drops the listeners and the binding.
 */
package com.sysalor.aichat.mvvm.ui.dialog.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.common.R as CommonR
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.common.view.roboto.RobotoRegularTextView
import androidx.viewbinding.ViewBindings
import databinding.FeedBackBinding
import kotlinx.coroutines.launch

class FeedBackDialog: BaseDialogFragment(), View.OnClickListener {

    /**
     * Non-null only from a successful initView until onDestroyView.
     */
    private var feedBackBinding: FeedBackBinding? = null

    /**
     * Set by the host before showing; a click calls its listener after the dismiss has been
     * queued.
     */
    var likeClickListener: (() -> Unit)? = null
    var disLikeClickListener: (() -> Unit)? = null

    override fun layoutId(): Int {
        return R.layout.dialog_feedback
    }

    override fun initView(rootView: View) {
        // Bind the dialog's views, failing with the id of the first one that is missing
        var id = R.id.tv_dislike
        val tvDislike: RobotoBlackTextView? = ViewBindings.findChildViewById(rootView, R.id.tv_dislike)
        if (tvDislike != null) {
            // For example, if tv_dislike is found but tv_like is not, id is already R.id.tv_like
            // when the throw runs.
            id = R.id.tv_like
            val tvLike: RobotoBlackTextView? = ViewBindings.findChildViewById(rootView, R.id.tv_like)
            if (tvLike != null) {
                id = R.id.tv_title
                val tvTitle: RobotoRegularTextView? = ViewBindings.findChildViewById(rootView, R.id.tv_title)
                if (tvTitle != null) {
                    feedBackBinding = FeedBackBinding(rootView as FrameLayout, tvDislike, tvLike, tvTitle)
                    // The a133 string is formatted with the app name as its argument.
                    feedBackBinding?.tvTitle?.text = getString(CommonR.string.a133, getString(com.hilyfux.crop.R.string.app_name))
                    feedBackBinding?.tvDislike?.setOnClickListener(this)
                    feedBackBinding?.tvLike?.setOnClickListener(this)
                    context?.analysis(
                        CommonR.string.anal_rating,
                        CommonR.string.anal_first_filter,
                        CommonR.string.anal_page_open
                    )
                    // Records that the rating prompt has been shown once binding succeeds.
                    SPUtil.setSP("show_rating", true)
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dislike -> {
                context?.analysis(CommonR.string.anal_rating, CommonR.string.anal_first_filter, CommonR.string.anal_dislike_click)
                disLikeClick()
            }
            R.id.tv_like -> {
                context?.analysis(CommonR.string.anal_rating, CommonR.string.anal_first_filter, CommonR.string.anal_like_click)
                likeClick()
            }
        }
    }
    private fun likeClick() {
        dismissDialog()
        likeClickListener?.invoke()
    }

    private fun disLikeClick() {
        dismissDialog()
        disLikeClickListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Back presses and taps outside close the dialog without a click, so neither listener runs
        // in those cases.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        context?.analysis(
            CommonR.string.anal_rating,
            CommonR.string.anal_first_filter,
            CommonR.string.anal_page_close)
        // Clearing the listeners stops the dialog from holding the host's lambdas after its view
        // is gone.
        likeClickListener = null
        disLikeClickListener = null
        feedBackBinding = null
        super.onDestroyView()
    }

    private fun dismissDialog(){
        // dismissAllowingStateLoss does not throw after the host's state is saved, and a launch in
        // lifecycleScope does nothing once that lifecycle is destroyed.
        lifecycleScope.launch {
            dismissAllowingStateLoss()
        }
    }
}
