/*
 * A full-screen paywall that offers a single subscription product and lets the user buy it or
 * close the page. onCreate inflates and checks the layout, then starts the arrow animation, fills
 * in the product info and wires the click listeners. initVipInfo looks up the product on the IO
 * dispatcher and stores it in the shared viewModel. onClick later reads that stored product to
 * start a payment. The base class reports the payment result back through paySuccess, payCancel
 * and payFail.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.googlepay.data.Product
import androidx.viewbinding.ViewBindings
import h3.ActivityVipPayRedeemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipPayRedeemActivity : BaseVipActivity(), View.OnClickListener {
    companion object {}

    /**
     * Created in startAnim; paused in onPause, and cancelled and cleared in onDestroy.
     */
    private var anim: ObjectAnimator? = null

    /**
     * Set only when every required view is found, and set back to null in onDestroy, so every
     * access uses safe calls.
     */
    private var binding: ActivityVipPayRedeemBinding? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked on every API level except 26. The orientation is requested before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, so window.setLayout below sizes the window
        // explicitly.
        val view = layoutInflater.inflate(R.layout.activity_vip_pay_redeem, null, false)
        // Every required child must exist; the id of the first missing one is reported
        var missingId = R.id.cl_start
        // A lookup that finds nothing leaves this labelled block early and falls through to the
        // throw. When every lookup succeeds, the block ends with return.
        run bind@{
            val clStart = ViewBindings.findChildViewById(view, R.id.cl_start) as ConstraintLayout? ?: return@bind
            missingId = R.id.cl_vip_info
            ViewBindings.findChildViewById(view, R.id.cl_vip_info) as ConstraintLayout? ?: return@bind
            missingId = R.id.guide_end
            ViewBindings.findChildViewById(view, R.id.guide_end) as Guideline? ?: return@bind
            missingId = R.id.guide_start
            ViewBindings.findChildViewById(view, R.id.guide_start) as Guideline? ?: return@bind
            missingId = R.id.include_loading
            val includeLoading = ViewBindings.findChildViewById<View>(view, R.id.include_loading) ?: return@bind
            missingId = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById(view, R.id.iv_close) as AppCompatImageView? ?: return@bind
            missingId = R.id.iv_icon
            ViewBindings.findChildViewById(view, R.id.iv_icon) as AppCompatImageView? ?: return@bind
            missingId = R.id.iv_right_icon
            val ivRightIcon = ViewBindings.findChildViewById(view, R.id.iv_right_icon) as AppCompatImageView? ?: return@bind
            missingId = R.id.tv_free_trial
            val tvFreeTrial = ViewBindings.findChildViewById(view, R.id.tv_free_trial) as AppCompatTextView? ?: return@bind
            missingId = R.id.tv_free_trial_info
            ViewBindings.findChildViewById(view, R.id.tv_free_trial_info) as AppCompatTextView? ?: return@bind
            missingId = R.id.tv_price
            val tvPrice = ViewBindings.findChildViewById(view, R.id.tv_price) as AppCompatTextView? ?: return@bind
            missingId = R.id.tv_start
            ViewBindings.findChildViewById(view, R.id.tv_start) as AppCompatTextView? ?: return@bind
            missingId = R.id.tv_start_desc
            val tvStartDesc = ViewBindings.findChildViewById(view, R.id.tv_start_desc) as AppCompatTextView? ?: return@bind
            missingId = R.id.tv_time
            val tvTime = ViewBindings.findChildViewById(view, R.id.tv_time) as AppCompatTextView? ?: return@bind
            val root = view as ConstraintLayout
            // Only nine views are kept. The other lookups exist only to confirm that those views
            // are present.
            binding = ActivityVipPayRedeemBinding(
                root, clStart, includeLoading, ivClose, ivRightIcon,
                tvFreeTrial, tvPrice, tvStartDesc, tvTime
            )
            setContentView(root)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A failure in any of these three steps goes to handleException instead of escaping
            // onCreate. Any steps after the failing one are skipped.
            try {
                startAnim()
                initVipInfo()
                initListener()
            }catch (e:Throwable){
                handleException(Thread.currentThread(), e)
            }
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun initListener() {
        binding?.ivClose?.setOnClickListener(this)
        binding?.clStart?.setOnClickListener(this)
    }

    private fun startAnim() {
        val x = binding?.ivRightIcon?.translationX ?: 0f
        // The animation slides from the current offset x to x plus the x33 dimension, then back
        // again. Each leg takes 350 ms and it repeats forever. For example, starting at 0 it moves
        // out to x33 and returns to 0.
        anim = ObjectAnimator.ofFloat(binding?.ivRightIcon, "translationX", x,x + resources.getDimension(com.hilyfux.crop.R.dimen.x33)).apply {
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * Pressing cl_start pays for the product that initVipInfo stored. If that lookup has not
     * finished yet or found nothing, the click does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close -> {
                onBackPressed()
            }

            R.id.cl_start -> {
                viewModel.selectedProductFlow.value?.let {
                    pay(it.id, it.type)
                }
            }
        }
    }

    override fun pageName(): Int = com.sysalor.common.R.string.anal_payment_recovery

    /**
     * The page closes once the purchase succeeds. A cancelled or failed payment leaves it open.
     */
    override fun paySuccess() {
        onBackPressed()
    }

    override fun payCancel() {
    }

    override fun payFail() {
    }

    /**
     * The animator is cancelled so it stops touching ivRightIcon after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        anim?.cancel()
        anim = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The animator is resumed only when it reports that it is running.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun viewLoading(show: Boolean) {
        super.viewLoading(show)
        // The visibility change is posted through lifecycleScope rather than applied straight
        // away.
        lifecycleScope.launch {
            binding?.includeLoading?.visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun initVipInfo() {
        lifecycleScope.launch {
            var product: Product? = null
            withContext(Dispatchers.IO) {
                // The returned pair supplies the two arguments to findProduct. When no strategy is
                // registered, product stays null and nothing on screen changes.
                val registration = PayStrategyRegistry.singletonHolder.getInstance().findStrategy("payment_fail_guide_app_pay_id")
                if (registration != null) {
                    product = BillingManager.actions.findProduct(registration.first, registration.second)
                }
            }
            product?.let {
                viewModel.setSelectedProduct(it)
                if (it.offer == null) {
                    // With no offer, the price shows the product's own price and the title is
                    // built from its whole cycle in days.
                    val days = it.cycleUnit.toDays(it.cycleCount)
                    // 无优惠时只显示周期价格
                    binding?.tvFreeTrial?.visibility = View.GONE
                    binding?.tvPrice?.text = it.price
                    binding?.tvTime?.text = viewModel.getVipItemTitle(days)
                } else {
                    // A missing offer unit or count gives 0 days.
                    val offerDays = it.offer?.cycleUnit?.toDays(it.offer?.cycleCount ?: 0) ?: 0
                    val type = it.offer?.type
                    // For a free trial, tvPrice shows the number of days instead of a price. For
                    // example, a 3-day trial reads "3" above the days label. An offer type that is
                    // neither freeTrial nor offer leaves these three views unchanged.
                    if (type == "freeTrial") {
                        binding?.tvFreeTrial?.visibility = View.VISIBLE
                        binding?.tvPrice?.text = offerDays.toString()
                        binding?.tvTime?.text = getString(com.sysalor.common.R.string.days)
                    } else if (type == "offer") {
                        binding?.tvFreeTrial?.visibility = View.GONE
                        binding?.tvPrice?.text = it.offer?.price
                        binding?.tvTime?.text = viewModel.getVipItemTitle(offerDays)
                    }
                }

                // The description line is set whichever branch was taken above.
                binding?.tvStartDesc?.text = viewModel.getProductPriceText(it)
            }
        }
    }

}
