/*
 * Shows a subscriber's VIP info screen. initView confirms that every required child view exists,
 * builds the binding from four of them, wires the cancel-subscription link and fills in the
 * renewal date from the view model's VIP state, which is fetched on the IO dispatcher. The cancel
 * link opens a store subscription page. It uses a product-specific deep link when the state has a
 * positive end time and a general page otherwise. The binding lives from a successful initView
 * until onDestroyView, so coroutine and click code reads it through safe calls.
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
import databinding.PlanBInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipUserInfoPlanBFragment : BaseVipFragment() {

    companion object {
        @JvmStatic
        fun onCancelSubscriptionClicked(fragment: VipUserInfoPlanBFragment, view: View) = fragment.cancelSubscription()
    }

    /**
     * Non-null only between a successful initView and onDestroyView; null means the view hierarchy
     * is gone or was never validated.
     */
    private var binding: PlanBInfoBinding? = null

    override fun pageName() = com.sysalor.common.R.string.anal_pay

    override fun layoutRes() = R.layout.fragment_vip_user_info_planb

    override fun paySuccess() {
        // do nothing
    }

    override fun payFail() {
        // do nothing
    }

    override fun payCancel() {
        // do nothing
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        // Look up every required child view; the last id tried is reported when one is missing
        var id = R.id.cl_user_info_card
        if ((ViewBindings.findChildViewById(rootView, id) as ConstraintLayout?) != null) {
            id = R.id.iv_icon
            if ((ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?) != null) {
                id = R.id.iv_logo
                if ((ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?) != null) {
                    id = R.id.tv_cancel_subscription
                    val tvCancelSubscription = ViewBindings.findChildViewById(rootView, id) as AppCompatTextView?
                    if (tvCancelSubscription != null) {
                        id = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById(rootView, id) as AppCompatTextView?
                        if (tvTime != null) {
                            id = R.id.tv_vip_title
                            if ((ViewBindings.findChildViewById(rootView, id) as AppCompatTextView?) != null) {
                                id = R.id.view_place_holder
                                val viewPlaceHolder: View? = ViewBindings.findChildViewById(rootView, id)
                                if (viewPlaceHolder != null) {
                                    // The card, icon, logo and title views are only checked for
                                    // presence and are not kept in the binding.
                                    binding = PlanBInfoBinding(
                                        rootView as ConstraintLayout,
                                        tvCancelSubscription,
                                        tvTime,
                                        viewPlaceHolder
                                    )
                                    initCancelSubscription()
                                    // The fetch runs off the main thread, and the text update
                                    // resumes on the lifecycle scope's main dispatcher.
                                    lifecycleScope.launch {
                                        val vipState = withContext(Dispatchers.IO) {
                                            viewModel.fetchVipState()
                                        }
                                        // An end time of zero or less means no known renewal, so
                                        // the layout's default text is left in place.
                                        if (vipState.endTime > 0) {
                                            binding?.planBTvTime?.text =
                                                getString(com.sysalor.common.R.string.renews_is) + DateUtil.formatDate(vipState.endTime, "dd MM,yyyy")
                                        }
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each branch assigns id before its lookup, so reaching here means id is the first missing
        // view.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {

    }

    private fun initCancelSubscription() {
        // Null when the fragment has no activity, and 0 when the extra is absent; neither matches,
        // so the link keeps its layout visibility.
        val topClickItemId: Int? = activity?.intent?.getIntExtra("intent_click_position", 0)
        if (topClickItemId == 11002) {
            binding?.planBTvCancelSubscription?.visibility = View.VISIBLE
        }
        binding?.planBTvCancelSubscription?.paint?.apply {
            // OR-ing keeps the paint's existing flags and adds underlining.
            this.flags = this.flags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding?.planBTvCancelSubscription?.setOnClickListener { onCancelSubscriptionClicked(this, it) }
    }

    private fun cancelSubscription() {
        run {
            lifecycleScope.launch {
                // The fragment may be detached by the time the coroutine starts; it then returns
                // without fetching or opening anything.
                val context = context ?: return@launch
                val googleVipState = withContext(Dispatchers.IO) {
                    viewModel.fetchVipState()
                }
                val url: String = if (googleVipState.endTime > 0) {
                    // The format arguments are the product id and then the package name, filled
                    // into the resource string's placeholders in that order.
                    String.format(getString(R.string.url_play_store_subscription_deeplink), googleVipState.productId, context.packageName)
                } else {
                    getString(R.string.url_play_store_subscription)
                }
                context.analysis(com.sysalor.common.R.string.anal_vip_subscription_manager_click)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so any later coroutine or click sees null instead of views from a
        // destroyed hierarchy.
        binding = null
        super.onDestroyView()
    }
}
