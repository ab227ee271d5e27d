/*
 * Shows a subscribed user's info page: it looks up and checks the layout's views, builds the view
 * binding by hand, fills in the renewal date and wires a cancel-subscription link. Subscription
 * state comes from `viewModel.fetchVipState()` on the IO dispatcher, and results are applied back
 * through `lifecycleScope`. Clicking the link goes through the companion's static method to
 * `cancelSubscription`, which opens a Play Store subscription page. The binding exists only
 * between `initView` and `onDestroyView`, so later code reaches views through `binding?`.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import androidx.viewbinding.ViewBindings
import databinding.FragmentSvipUserInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SvipUserInfoFragment : BaseVipFragment() {
    private var binding: FragmentSvipUserInfoBinding? = null
    override var isVipPage = false

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        // Every view of the layout must be present, as the view binding requires
        fun findRequired(id: Int): View {
            val view: View? = ViewBindings.findChildViewById(rootView, id)
            return view ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
            )
        }
        // Views the binding never keeps are still checked, only so that their absence fails here.
        findRequired(R.id.cl_user_info_card)
        findRequired(R.id.iv_icon)
        findRequired(R.id.iv_logo)
        findRequired(R.id.iv_svip_bg)
        val tvCancelSubscription = findRequired(R.id.tv_cancel_subscription) as AppCompatTextView
        findRequired(R.id.tv_resume_equity)
        val tvTime = findRequired(R.id.tv_time) as AppCompatTextView
        findRequired(R.id.tv_vip_title)
        val viewBg = findRequired(R.id.view_bg)
        // The root is cast to `ConstraintLayout`, so a root of another type throws
        // `ClassCastException`.
        binding = FragmentSvipUserInfoBinding(rootView as ConstraintLayout, tvCancelSubscription, tvTime, viewBg)
        // Must run after `binding` is set, since it reads views only through `binding`.
        initCancelSubscription()
        lifecycleScope.launch {
            val vipState = withContext(Dispatchers.IO) {
                viewModel.fetchVipState()
            }
            // An `endTime` of zero or less leaves the time text as the layout set it.
            if (vipState.endTime > 0) {
                // `binding?` skips the update if the view was destroyed while the fetch ran.
                binding?.tvTime?.text =
                    getString(com.sysalor.common.R.string.renews_is) + DateUtil.formatDate(vipState.endTime, "dd MM,yyyy")
            }
        }
    }

    private fun initCancelSubscription() {
        // Defaults to 0 when the extra is absent and is null without an activity, so the link is
        // shown only for an exact 11002.
        val position =
            activity?.intent?.getIntExtra("intent_click_position", 0)
        if (position == 11002) {
            binding?.tvCancelSubscription?.visibility = View.VISIBLE
        }
        binding?.run {
            // ORs in the underline flag, keeping the paint's other flags.
            tvCancelSubscription.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
            tvCancelSubscription.setOnClickListener { onCancelSubscriptionClick(this@SvipUserInfoFragment, it) }
        }
    }

    private fun cancelSubscription() {
        run {
            run {
                //跳转到Google管理订阅页面
                lifecycleScope.launch {
                    // Stops if the fragment is no longer attached to a context.
                    val context = context ?: return@launch
                    val vipState = withContext(Dispatchers.IO) {
                        viewModel.fetchVipState()
                    }
                    val url = if (vipState.endTime > 0) {
                        // The deeplink format string is filled with the product id first, then the
                        // package name.
                        String.format(
                            getString(R.string.url_play_store_subscription_deeplink),
                            vipState.productId,
                            context.packageName
                        )
                    } else {
                        getString(R.string.url_play_store_subscription)
                    }
                    context.analysis(com.sysalor.common.R.string.anal_vip_subscription_manager_click)
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                }
            }
        }

    }

    override fun initData() {}

    override fun layoutRes(): Int {
        return R.layout.fragment_svip_user_info
    }

    override fun paySuccess() {
    }

    override fun payCancel() {
    }

    override fun payFail() {
    }

    @StringRes
    override fun pageName(): Int {
        return com.sysalor.common.R.string.anal_pay
    }

    override fun onDestroyView() {
        // Cleared before `super` so any coroutine still running finds no views to touch.
        binding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun onCancelSubscriptionClick(fragment: SvipUserInfoFragment, view: View) = fragment.cancelSubscription()
    }
}
