/*
 * Shows a dialog that either grants extra free uses (add mode) or records one used-up use (reduce
 * mode), chosen by a boolean stored in the arguments by newInstance. initView binds the views by
 * hand and sets the icon, title and text for the mode. It then updates the counts through
 * FreePlanViewModel on the IO dispatcher and switches to Main to fill in the text and hide the
 * progress bar. Clicks are wired only after that work ends. Closing logs an analytics event, runs
 * granted and dismisses, and onDestroyView clears the callback and binding.
 */
package com.sysalor.aichat.mvvm.ui.dialog.freeplan

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.analytics.analysis
import h3.DialogFreePlanBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sysalor.common.R as CommonR

class FreePlanAddOrReduceDialog : BaseDialogFragment(), View.OnClickListener {
    override fun layoutId(): Int = R.layout.dialog_free_plan

    private val freePlanViewModel by viewModels<FreePlanViewModel>()
    /**
     * Caller-supplied callback run on either close click just before dismissal; it is nulled in
     * onDestroyView, so it only fires for the view it was set against.
     */
    var granted: (() -> Unit)? = null
    var rewardBinding: DialogFreePlanBinding? = null
    /**
     * Default is add mode; initView overwrites it from the arguments before anything reads it.
     */
    var isAdd = true


    /**
     * Runs only after the background count update finishes, so close and watch do nothing while
     * the progress bar is visible.
     */
    private fun initClick() {
        rewardBinding?.ivClose?.setOnClickListener(this)
        rewardBinding?.clWatch?.setOnClickListener(this)
    }

    /**
     * Add mode fills the description at once from remote config (key Benefit_ad_rewarding_Count,
     * default 2); reduce mode leaves it for initView to fill after the deduction.
     */
    private fun updateView() {
        if (isAdd) {
            context?.analysis(
                CommonR.string.anal_reward_free_plan,
                CommonR.string.anal_page_open
            )
            rewardBinding?.ivIcon?.setImageResource(R.drawable.img_vip)
            rewardBinding?.tvTitle?.setText(CommonR.string.buy_1)
            rewardBinding?.tvDesc?.text = getString(
                CommonR.string.z168,
                AppRemoteConfigs.instance.getInt("Benefit_ad_rewarding_Count", 2)
            )
        } else {
            context?.analysis(
                CommonR.string.anal_reduce_free_plan,
                CommonR.string.anal_page_open
            )
            rewardBinding?.ivIcon?.setImageResource(R.drawable.img_s_crown)
            rewardBinding?.tvTitle?.setText(CommonR.string.p302)
        }
    }

    override fun initView(rootView: View) {
        // Binds the layout's views; a missing required view ends in the error below
        var id = R.id.cl_watch
        run {
            val clWatch = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.guide_end
            // The guidelines and tv_watch are only checked for presence and are not kept in the
            // binding.
            androidx.viewbinding.ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@run
            id = R.id.guide_start
            androidx.viewbinding.ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@run
            id = R.id.iv_close
            val ivClose = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.iv_icon
            val ivIcon = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = CommonR.id.progress_bar
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.tv_desc
            val tvDesc = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_title
            val tvTitle = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_watch
            androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            rewardBinding = DialogFreePlanBinding(
                rootView as ConstraintLayout,
                clWatch,
                ivClose,
                ivIcon,
                progressBar,
                tvDesc,
                tvTitle
            )

            // Missing arguments or a missing key both fall back to add mode.
            isAdd = arguments?.getBoolean(FREE_PLAN_ADD, true) ?: true
            updateView()
            rewardBinding?.progressBar?.visibility = View.VISIBLE
            lifecycleScope.launch(Dispatchers.IO) {
                if (isAdd) {
                    // Uses the same key and default as updateView, so the number shown matches the
                    // number granted.
                    freePlanViewModel.updateAvailableCount(
                        AppRemoteConfigs.instance.getInt("Benefit_ad_rewarding_Count", 2)
                    )
                } else {
                    // Consumes before reading local info, so the text shows the count left after
                    // the deduction.
                    freePlanViewModel.consumeFreeTimes()
                    val freePlanInfo = freePlanViewModel.getLocalFreePlanInfo()
                    withContext(Dispatchers.Main) {
                        rewardBinding?.tvDesc?.text = getString(CommonR.string.z147, freePlanInfo?.availableCount())
                    }
                }
                // Binding access uses safe calls because the view may already be destroyed when
                // this resumes.
                withContext(Dispatchers.Main) {
                    rewardBinding?.progressBar?.visibility = View.GONE
                    initClick()
                }
            }
            // Returning on success skips the missing-view error below.
            return
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_watch, R.id.iv_close -> {
                if (isAdd) {
                    context?.analysis(
                        CommonR.string.anal_reward_free_plan,
                        CommonR.string.anal_page_close
                    )
                } else {
                    context?.analysis(CommonR.string.anal_reduce_free_plan, CommonR.string.anal_page_close)
                }
                granted?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so any coroutine still running after the view is gone touches only
        // null references.
        granted = null
        rewardBinding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Returning true for the back key release consumes it, so back does not close the dialog;
        // together with the next line, only the two click targets dismiss it.
        dialog?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
        dialog?.setCanceledOnTouchOutside(false)
    }


    companion object {
        const val FREE_PLAN_ADD = "free_plan_add"
        /**
         * @param isAdd 是奖励还是扣次数弹窗
         */
        fun newInstance(isAdd: Boolean): FreePlanAddOrReduceDialog {
            val args = Bundle()
            args.putBoolean(FREE_PLAN_ADD, isAdd)
            val fragment = FreePlanAddOrReduceDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
