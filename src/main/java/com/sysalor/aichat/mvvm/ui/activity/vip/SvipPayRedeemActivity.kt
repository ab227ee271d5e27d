/*
 * Shows a full-screen paywall page for a single product, with a looping icon animation and a
 * purchase button. onCreate loads the product named by a payment strategy key through
 * BillingManager and stores it as the view model's selected product. The start button later reads
 * that selection back to call pay. The animator is paused, resumed and cancelled with the activity
 * lifecycle. binding is cleared in onDestroy, so every view access uses safe calls.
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
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import billing.BillingManager
import databinding.SvipPayRedeemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SvipPayRedeemActivity : BaseVipActivity(), View.OnClickListener {

    companion object {}

    override var isVipPage: Boolean = false

    private var binding: SvipPayRedeemBinding? = null

    private var anim: ObjectAnimator? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except 26; on API 26 the orientation is left as
        // declared elsewhere.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = SvipPayRedeemBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Waits 500 ms off the main thread, then starts the animation back on lifecycleScope's
        // main dispatcher. The coroutine is cancelled with the lifecycle, so the animation never
        // starts after destruction.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(500)
            }
            startAnim()
        }

        initVipInfo()
        initListener()
    }

    private fun initListener() {
        binding?.ivClose?.setOnClickListener(this)
        binding?.clStart?.setOnClickListener(this)
    }

    private fun startAnim() {
        // Moves the icon between its current offset and that offset plus the dimension; with
        // REVERSE each out-and-back cycle takes 700 ms and repeats forever.
        val srcX = binding?.ivRightIcon?.translationX ?: 0f
        val dx = resources.getDimension(com.hilyfux.crop.R.dimen.x33)
        anim = ObjectAnimator.ofFloat(
            binding?.ivRightIcon,
            "translationX",
            srcX,
            srcX + dx
        ).apply {
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun onDestroy() {
        // Listeners are removed and the animator is cancelled before the reference and binding are
        // dropped, so the infinite animator does not outlive the activity.
        anim?.removeAllListeners()
        anim?.cancel()
        anim = null
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        anim?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // During the first 500 ms anim is still null, so this does nothing.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun viewLoading(show: Boolean) {
        super.viewLoading(show)
        // Runs through lifecycleScope so the visibility change happens on the main thread whatever
        // thread called viewLoading.
        lifecycleScope.launch {
            binding?.includeLoading?.visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun initVipInfo() {
        // 支付挂载的 productId
        lifecycleScope.launch {
            // If no strategy matches the key, product is null and the page keeps its layout
            // defaults with nothing selected.
            val product = withContext(Dispatchers.IO) {
                PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy("svip_payment_fail_guide_app_pay_id")?.let {
                        BillingManager.actions.findProduct(it.first, it.second)
                    }
            }

            if (product != null) {
                viewModel.setSelectedProduct(product)

                val offer = product.offer
                // Without an offer, the title comes from the product's own cycle length, such as a
                // cycle count of 1 in a unit that converts to 30 days.
                if (offer == null) {
                    val days = product.cycleUnit.toDays(product.cycleCount)

                    binding?.tvFreeTrial?.visibility = View.GONE
                    binding?.tvPrice?.text = product.price
                    binding?.tvTime?.text = viewModel.getVipItemTitle(days)
                } else {
                    // Days fall back to 0 when the offer has no cycle unit. For a 3-day free
                    // trial, tvPrice shows "3" followed by the days string. Offer types other than
                    // these two leave the texts unchanged.
                    val days = offer.cycleUnit?.toDays(offer.cycleCount) ?: 0
                    when (offer.type) {
                        "freeTrial" -> {
                            binding?.tvFreeTrial?.visibility = View.VISIBLE
                            binding?.tvPrice?.text = days.toString()
                            binding?.tvTime?.text = getString(com.sysalor.common.R.string.days)
                        }

                        "offer" -> {
                            binding?.tvFreeTrial?.visibility = View.GONE
                            binding?.tvPrice?.text = offer.price
                            binding?.tvTime?.text = viewModel.getVipItemTitle(days)
                        }
                    }
                }

                binding?.tvStartDesc?.text = viewModel.getProductPriceText(product)
            }
        }
    }

    override fun pageName(): Int = com.sysalor.common.R.string.anal_payment_recovery

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }

            R.id.cl_start -> {
                // Does nothing when product loading found no product.
                viewModel.selectedProductFlow.value?.let {
                    pay(it.id, it.type)
                }
            }
        }
    }

    override fun paySuccess() {
        // Only success closes the page; failure and cancel keep it open for another attempt.
        onBackPressed()
    }

    override fun payFail() = Unit

    override fun payCancel() = Unit
}
