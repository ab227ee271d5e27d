/*
 * Shows a VIP user's subscription details on a pay page and links to Play Store subscription
 * management. initView first checks that every required child view exists, builds the binding,
 * wires the cancel-subscription link, then loads the VIP state on an IO thread and shows the
 * renewal date. Both the date display and the link click call viewModel.fetchVipState off the main
 * thread and return to the main thread before touching views. The binding exists only between
 * initView and onDestroyView, and all later access is null-safe. The pay callbacks and initData
 * have empty bodies.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import androidx.viewbinding.ViewBindings
import databinding.VipUserInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipUserInfoFragment : BaseVipFragment() {

    override fun layoutRes() = R.layout.fragment_vip_user_info

    override fun pageName() = com.sysalor.common.R.string.anal_pay

    /**
     * Assigned only when every required view is found, and cleared in onDestroyView.
     */
    private var binding: VipUserInfoBinding? = null

    override fun payCancel() {
    }

    override fun paySuccess() {
    }

    override fun payFail() {
    }

    override fun initData() {
    }

    private fun initCancelSubscription() {
        // Defaults to 0 when the extra is absent, and becomes null when there is no activity or
        // intent. Neither case matches the check below.
        val clickPosition = activity?.intent?.getIntExtra("intent_click_position", 0)
        // The link is shown only for this click position. Otherwise it keeps the visibility set in
        // the layout.
        if (clickPosition == 11002) {
            binding?.tvCancelSubscription?.visibility = View.VISIBLE
        }

        // OR-ing in the underline flag keeps any flags the paint already had.
        binding?.tvCancelSubscription?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        binding?.tvCancelSubscription?.setOnClickListener {
            lifecycleScope.launch {
                // If the fragment has been detached when the click runs, context is null and
                // nothing happens.
                context?.let { context ->
                    val userInfo = withContext(Dispatchers.IO) {
                        viewModel.fetchVipState()
                    }
                    // A positive endTime selects the deep link, built by filling the format string
                    // with productId and then the package name. Zero or a negative value falls
                    // back to the general subscription page.
                    val url = if (userInfo.endTime > 0) {
                        String.format(getString(R.string.url_play_store_subscription_deeplink), userInfo.productId, context.packageName)
                    } else {
                        getString(R.string.url_play_store_subscription)
                    }

                    context.analysis(com.sysalor.common.R.string.anal_vip_subscription_manager_click)

                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    })
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        // Look up every required view; the first missing one is reported by its resource name
        var id = R.id.cl_user_info_card
        // Each level sets id before its lookup, so a failed check leaves id naming the first
        // missing view. For example, if tv_time is absent, id is R.id.tv_time when control reaches
        // the throw.
        if (ViewBindings.findChildViewById(rootView, R.id.cl_user_info_card) as ConstraintLayout? != null) {
            id = R.id.iv_icon
            if (ViewBindings.findChildViewById(rootView, R.id.iv_icon) as AppCompatImageView? != null) {
                id = R.id.iv_logo
                if (ViewBindings.findChildViewById(rootView, R.id.iv_logo) as AppCompatImageView? != null) {
                    id = R.id.tv_cancel_subscription
                    val tvCancelSubscription = ViewBindings.findChildViewById(rootView, R.id.tv_cancel_subscription) as AppCompatTextView?
                    if (tvCancelSubscription != null) {
                        id = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time) as AppCompatTextView?
                        if (tvTime != null) {
                            id = R.id.tv_vip_title
                            if (ViewBindings.findChildViewById(rootView, R.id.tv_vip_title) as AppCompatTextView? != null) {
                                id = R.id.view_place_holder
                                val viewPlaceHolder = ViewBindings.findChildViewById<View>(rootView, R.id.view_place_holder)
                                if (viewPlaceHolder != null) {
                                    // Only four views go into the binding. The other three are
                                    // checked for presence only. The cast requires the root to be
                                    // a ConstraintLayout.
                                    binding = VipUserInfoBinding(rootView as ConstraintLayout, tvCancelSubscription, tvTime, viewPlaceHolder)

                                    // Must run after the binding is assigned, because it reads the
                                    // binding's views.
                                    initCancelSubscription()

                                    lifecycleScope.launch {
                                        val userInfo = withContext(Dispatchers.IO) {
                                            viewModel.fetchVipState()
                                        }
                                        // With no positive endTime, tv_time keeps its layout text.
                                        if (userInfo.endTime > 0) {
                                            binding?.tvTime?.text = getString(com.sysalor.common.R.string.renews_is) + DateUtil.formatDate(userInfo.endTime, "dd MM,yyyy")
                                        }
                                    }
                                    // Returning here skips the throw used for missing views.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared before super, so coroutines that finish later find a null binding and skip their
        // view updates.
        binding = null
        super.onDestroyView()
    }

    companion object {}
}
