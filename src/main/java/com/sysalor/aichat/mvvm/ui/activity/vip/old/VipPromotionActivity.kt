/*
 * Shows a bottom-anchored promotion sheet that offers one quick-payment subscription. onCreate
 * inflates the binding, sizes the window, wires clicks, loads the product and starts a looping
 * arrow animation. The lookup runs on the IO dispatcher, stores the found product in the shared
 * view model and fills the trial and price text. A tap on the pay area reads that selected product
 * back from the view model. A successful payment sets RESULT_OK and closes the sheet.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip.old

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.aichat.mvvm.ui.activity.vip.BaseVipActivity
import com.sysalor.googlepay.data.Product

import databinding.ActivityVipPromotionBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipPromotionActivity : BaseVipActivity(), View.OnClickListener {

    /**
     * Kept so onPause, onResume and onDestroy act on the same infinite animator.
     */
    private var anim: ObjectAnimator? = null
    private var isSuccess = false

    /**
     * Cleared in onDestroy, so every access uses a safe call.
     */
    private var binding: ActivityVipPromotionBinding? = null

    private fun initListener() {
        binding?.apply {
            ivClose.setOnClickListener(this@VipPromotionActivity)
            clPay.setOnClickListener(this@VipPromotionActivity)
        }
    }

    private fun startAnim() {
        val from: Float = binding?.ivRightIcon?.translationX ?: 0f
        // The end point is the start offset plus the x33 dimension in pixels; with REVERSE the
        // icon swings between the two, each leg taking 350 ms.
        val to = from + resources.getDimension(com.hilyfux.crop.R.dimen.x33)
        anim = ObjectAnimator.ofFloat(binding?.ivRightIcon, "translationX", from, to).apply {
            duration = 350
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }
            R.id.cl_pay -> {
                // If the product lookup has not finished or found nothing, the tap is ignored.
                viewModel.selectedProductFlow.value?.let {
                    pay(it.id, it.type)
                }
            }
        }
    }

    override fun paySuccess() {
        isSuccess = true
        // The result is set before closing so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun payFail() {
    }

    override fun payCancel() {
    }

    override fun pageName(): Int {
        return com.sysalor.common.R.string.anal_promotion
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except 26, before super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityVipPromotionBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Any failure during window setup or init goes to handleException instead of escaping
        // onCreate.
        try {
            // Full width, content height and bottom gravity make the activity sit as a bottom
            // sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)

            initListener()
            initVipInfo()
            startAnim()
        } catch (e: Throwable) {
            handleException(Thread.currentThread(), e)
        }
    }

    override fun onDestroy() {
        // Cancelling before dropping the reference stops the infinite animator from driving the
        // view.
        anim?.cancel()
        anim = null
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        anim?.run {
            // pause() leaves isRunning true, so a paused animator is resumed here, while a
            // cancelled one is not.
            if (isRunning) {
                resume()
            }
        }
    }

    private fun initVipInfo() {
        lifecycleScope.launch {
            var payProduct: Product? = null
            // Look up the quick payment product off the main thread
            withContext(Dispatchers.IO) {
                // If the strategy or the product is not found, payProduct stays null and the UI is
                // left unchanged.
                PayStrategyRegistry.singletonHolder.getInstance().findStrategy("quick_payment_vip_id")?.let {
                    payProduct = BillingManager.actions.findProduct(it.first, it.second)
                }
            }
            payProduct?.let {
                viewModel.setSelectedProduct(it)
                binding?.apply {
                    // INVISIBLE rather than GONE keeps the layout space of the trial label and tip
                    // icon.
                    tvFreeTrial.visibility = if (it.hasFreeTrialPeriod()) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    ivTips4.visibility = if (it.hasFreeTrialPeriod()) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    tvFreeTrial.text = viewModel.getProductPeriodText(it)
                    tvStartDesc.text = viewModel.getProductPriceText(it)
                }
            }
        }
    }
}
