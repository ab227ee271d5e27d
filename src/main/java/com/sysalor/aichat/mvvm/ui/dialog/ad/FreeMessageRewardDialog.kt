/*
 * Shows a full-screen dialog that offers extra free messages for watching a rewarded full-screen
 * ad, or a route to the subscription screen. initView binds the views, shows the reward count from
 * remote config, pulses the watch button and registers an ad broadcast receiver. Tapping watch
 * either shows a cached ad at once or starts a countdown that calls play every three seconds until
 * an ad is cached. The receiver's reward callback sets hasRewarded, and its close callback credits
 * free messages, notifies onCloseListener and dismisses the dialog. onDestroyView cancels the
 * countdown and releases the receiver and binding, so that state only lives between initView and
 * onDestroyView.
 */
package com.sysalor.aichat.mvvm.ui.dialog.ad

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.intent.IndexedActivityContract
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.interfaces.AdBroadcast
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.ad.preload
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.common.view.roboto.RobotoMediumTextView
import androidx.viewbinding.ViewBindings
import databinding.DialogFreeMessageRewardBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FreeMessageRewardDialog : BaseDialogFragment(), View.OnClickListener {
    var binding: DialogFreeMessageRewardBinding? = null
    /**
     * Placement used for preloading, the cache check and fetching the cached ad; it is a public
     * var, so a caller must set it before the dialog's view is created.
     */
    var placementId: String = "freeplan_refresh_ad"

    companion object {
        /**
         * Remote config key for how many free messages one reward grants; both reads fall back to
         * 4.
         */
        const val KEY_REWARD_TIMES = "2024_chatjoy_Benefit_ad_rewarding_Count"
    }

    /**
     * Set only by the onAdRewarded callback and read when the ad closes, so a reward counts only
     * if it arrived before the close event.
     */
    private var hasRewarded = false
    /**
     * Called only from the ad-close path, with whether a reward was earned; it is cleared in
     * onDestroyView, so dismissing by the close icon or an outside tap never calls it.
     */
    var onCloseListener: ((isRewarded: Boolean) -> Unit)? = null
    private var countdownLoad: Job? = null
    private var adReceiver: AdBroadcastReceiver? = null

    private val vipMainSubscriptionActivityLauncher =
        registerForActivityResult(
            IndexedActivityContract(
                VipActivity::class.java
            )
        ) {
            // A true result from the subscription screen closes this dialog.
            if (it) {
                dismissDialog()
            }
        }

    private fun countdownLoad() {
        // Cancelling first keeps repeated taps from stacking several pollers.
        countdownLoad?.cancel()
        placementId.preload()
        countdownLoad = lifecycleScope.launch {
            // Ticks every 3 seconds, trying to show the ad once it is cached
            flow {
                // Sixteen ticks, each after a 3-second delay, so polling lasts at most 48 seconds.
                for (i in 15 downTo 0) {
                    delay(3000)
                    emit(i)
                }
            }
                .onStart {
                    // onStart runs before the first delay, so the loading label shows at once.
                    binding?.tvWatch?.text = getString(com.sysalor.common.R.string.vip_lib_loading)
                }
                .onCompletion { cause ->
                    if (cause != null) return@onCompletion
                    binding?.tvWatch?.text =
                        getString(com.sysalor.common.R.string.vip_lib_retry)
                    ToastUtil.longBottom(com.sysalor.common.R.string.a110)
                }.collect {
                    // Each tick retries; play cancels this job once it finds a cached ad.
                    play()
                }
        }
    }


    override fun initView(rootView: View) {
        analysis("消息激励_页面打开")
        // Id of the view being looked up, reported if the layout lacks it
        var missingId = R.id.cl_dialog
        if (ViewBindings.findChildViewById(rootView, R.id.cl_dialog) as ConstraintLayout? != null) {
            missingId = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close) as AppCompatImageView?
            if (ivClose != null) {
                missingId = R.id.ll_btn
                val llBtn = ViewBindings.findChildViewById(rootView, R.id.ll_btn) as LinearLayoutCompat?
                if (llBtn != null) {
                    missingId = R.id.ll_buy_vip
                    val llBuyVip = ViewBindings.findChildViewById(rootView, R.id.ll_buy_vip) as ConstraintLayout?
                    if (llBuyVip != null) {
                        missingId = R.id.tv_buy_vip
                        if (ViewBindings.findChildViewById(rootView, R.id.tv_buy_vip) as RobotoBlackTextView? != null) {
                            missingId = R.id.tv_free_tip
                            val tvFreeTip = ViewBindings.findChildViewById(rootView, R.id.tv_free_tip) as RobotoMediumTextView?
                            if (tvFreeTip != null) {
                                missingId = R.id.tv_title
                                if (ViewBindings.findChildViewById(rootView, R.id.tv_title) as RobotoMediumTextView? != null) {
                                    missingId = R.id.tv_watch
                                    val tvWatch = ViewBindings.findChildViewById(rootView, R.id.tv_watch) as RobotoBlackTextView?
                                    if (tvWatch != null) {
                                        // cl_dialog, tv_buy_vip and tv_title are only checked for
                                        // presence and are not passed to the binding.
                                        binding = DialogFreeMessageRewardBinding(
                                            rootView as ConstraintLayout,
                                            ivClose,
                                            llBtn,
                                            llBuyVip,
                                            tvFreeTip,
                                            tvWatch
                                        )
                                        binding?.ivClose?.setOnClickListener(this)
                                        binding?.llBtn?.setOnClickListener(this)
                                        binding?.llBuyVip?.setOnClickListener(this)

                                        // With the default of 4, the z204 format gets 4 as its
                                        // argument.
                                        val rewardTimes = AppRemoteConfigs.instance.getInt(KEY_REWARD_TIMES, 4)
                                        val format = String.format(
                                            resources.getString(com.sysalor.common.R.string.z204),
                                            rewardTimes
                                        )
                                        binding?.tvFreeTip?.text = format

                                        val scaleAnimation =
                                            ScaleAnimation(1f, 1.3f, 1f, 1.3f, 1, 0.5f, 1, 0.5f)
                                        scaleAnimation.repeatMode = Animation.REVERSE
                                        scaleAnimation.repeatCount = Animation.INFINITE
                                        scaleAnimation.duration = 1000
                                        binding?.tvWatch?.startAnimation(scaleAnimation)

                                        initAdListener()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    private fun initAdListener() {
        // The name matches the AdBroadcast built in play, so events from that ad reach this
        // receiver.
        adReceiver = AdBroadcastReceiver.registerAdReceiver(
            requireActivity(),
            "free_plan"
        )
        adReceiver?.addAdListener {
            onAdClose {
                // Preloading again on close readies the next ad for this placement.
                placementId.preload()
                lifecycleScope.launch {
                    // Without a reward the dialog still closes and the listener gets false, but no
                    // free messages are added.
                    if (hasRewarded) {
                        val rewardTimes =
                            AppRemoteConfigs.instance.getInt(
                                KEY_REWARD_TIMES,
                                4
                            )
                        ToastUtil.longBottom(
                            App.getInstance().getString(
                                com.sysalor.common.R.string.z205,
                                rewardTimes
                            )
                        )
                        FreePlanRepository.getInstance().addFreeTimes(rewardTimes)
                        analysis("消息激励_获取成功")
                    }

                    onCloseListener?.invoke(hasRewarded)
                    dismiss()
                }
            }
            onAdRewarded {
                hasRewarded = true
            }
        }
    }

    fun play() {
        // Does nothing when no ad is cached; the countdown's next tick tries again.
        if (AdManager.instance.hasCache(placementId)) {
            AdManager.instance.getCache(placementId)?.let {
                // Stopping the countdown before showing keeps a later tick from showing a second
                // ad.
                countdownLoad?.cancel()
                AdLoad.showFullScreenAd(
                    successResult = it,
                    adListener = AdBroadcast("free_plan")
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }

            R.id.ll_buy_vip -> {
                // The result comes back to the launcher declared above.
                vipMainSubscriptionActivityLauncher.launch(11003)
            }

            R.id.ll_btn -> {
                analysis("消息激励_观看_点击")
                // If an ad is cached it shows now; otherwise the countdown preloads and polls.
                if (AdManager.instance.hasCache(placementId)) {
                    play()
                } else {
                    countdownLoad()
                }
            }
        }
    }

    override fun onDestroyView() {
        analysis("消息激励_页面关闭")
        // Clearing the listener here means nothing is reported after the view is gone.
        this.onCloseListener = null
        countdownLoad?.cancel()
        countdownLoad = null
        // The ad receiver goes with the view, so that a later dialog's ad is credited once.
        adReceiver?.let { activity?.unregisterReceiver(it) }
        adReceiver = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog can be dismissed with back or by touching outside it, which skips the reward
        // path.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Stretches the dialog window to full screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun dismissDialog() {
        lifecycleScope.launch {
            // dismissAllowingStateLoss does not throw if the fragment state was already saved, for
            // example while the subscription screen was in front.
            dismissAllowingStateLoss()
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_free_message_reward
    }
}
