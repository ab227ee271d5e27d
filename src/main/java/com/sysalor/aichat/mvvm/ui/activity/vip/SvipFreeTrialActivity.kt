/*
 * Shows a full-screen subscription offer page for one product, highlighting a free trial or an
 * introductory price. onCreate builds the view binding by hand, then starts a delayed looping
 * nudge on the right icon and loads the product for a fixed strategy key off the main thread. Once
 * found, that product is stored as the selected product in viewModel and drives all price text.
 * The start button pays only after that product has been stored. A cancelled or failed payment may
 * open a redeem screen, and a successful one closes the page.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.googlepay.data.Product
import androidx.viewbinding.ViewBindings
import h3.ActivitySvipFreeTrialBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SvipFreeTrialActivity : BaseVipActivity(), View.OnClickListener {
    /**
     * Created by startAnim and shared with onPause, onResume and onDestroy, which pause, resume
     * and cancel it.
     */
    private var anim: ObjectAnimator? = null
    override var isVipPage: Boolean = false
    private var binding: ActivitySvipFreeTrialBinding? = null

    /**
     * Every exit path goes through here: the close icon, a successful payment and a successful
     * redeem.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_alpha_in, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> onBackPressed()
            R.id.cl_start -> {
                // The selected product stays unset until initVipInfo finds one, so a tap before
                // loading finishes, or after a failed lookup, does nothing.
                val product = viewModel.selectedProductFlow.value as? Product

                if (product != null) {
                    pay(product.id, product.type)
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked on every SDK level except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val view = layoutInflater.inflate(R.layout.activity_svip_free_trial, null, false)

        // Every required child view must be present; a missing one aborts with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views the binding does not keep (cv_root, the guidelines, iv_icon, tv_start) are still
        // looked up, so a layout missing any of them fails here with its resource name.
        val clStart = ViewBindings.findChildViewById(view, R.id.cl_start) as ConstraintLayout? ?: missingView(R.id.cl_start)
        ViewBindings.findChildViewById(view, R.id.cv_root) as CardView? ?: missingView(R.id.cv_root)
        ViewBindings.findChildViewById(view, R.id.guide_end) as Guideline? ?: missingView(R.id.guide_end)
        ViewBindings.findChildViewById(view, R.id.guide_start) as Guideline? ?: missingView(R.id.guide_start)
        val includeLoading = ViewBindings.findChildViewById(view, R.id.include_loading) as View? ?: missingView(R.id.include_loading)
        val ivClose = ViewBindings.findChildViewById(view, R.id.iv_close) as AppCompatImageView? ?: missingView(R.id.iv_close)
        ViewBindings.findChildViewById(view, R.id.iv_icon) as AppCompatImageView? ?: missingView(R.id.iv_icon)
        val ivRightIcon = ViewBindings.findChildViewById(view, R.id.iv_right_icon) as AppCompatImageView? ?: missingView(R.id.iv_right_icon)
        val tvDesc = ViewBindings.findChildViewById(view, R.id.tv_desc) as AppCompatTextView? ?: missingView(R.id.tv_desc)
        val tvFreeTrialInfo = ViewBindings.findChildViewById(view, R.id.tv_free_trial_info) as AppCompatTextView?
            ?: missingView(R.id.tv_free_trial_info)
        ViewBindings.findChildViewById(view, R.id.tv_start) as AppCompatTextView? ?: missingView(R.id.tv_start)
        val tvStartDesc = ViewBindings.findChildViewById(view, R.id.tv_start_desc) as AppCompatTextView? ?: missingView(R.id.tv_start_desc)

        val root = view as ConstraintLayout
        binding = ActivitySvipFreeTrialBinding(
            root,
            clStart,
            includeLoading,
            ivClose,
            ivRightIcon,
            tvDesc,
            tvFreeTrialInfo,
            tvStartDesc
        )
        // The content view is set before super.onCreate runs, so the binding already exists during
        // the base class's creation.
        setContentView(root)
        super.onCreate(savedInstanceState)

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // setFreeTrailMessage fills tvDesc at once, and getPayInfoSecond may later overwrite it
        // when the product arrives asynchronously.
        initFlashAnim()
        initVipInfo()
        initListener()
        setFreeTrailMessage()

    }

    override fun onDestroy() {
        super.onDestroy()
        anim?.cancel()
        anim = null
    }

    override fun onPause() {
        super.onPause()
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Before the 500 ms delay ends, anim is null, so this does nothing.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun pageName(): Int = R.string.anal_free_trial

    override fun payCancel() {
        showVipRedeem()
    }

    override fun payFail() {
        showVipRedeem()
    }

    override fun paySuccess() {
        onBackPressed()
    }

    override fun viewLoading(show: Boolean) {
        super.viewLoading(show)
        // Posting through lifecycleScope keeps the visibility change on the main thread and drops
        // it once the activity is destroyed.
        lifecycleScope.launch {
            binding?.includeLoading?.isVisible=show
        }
    }

    /**
     * Builds a "/period" suffix from the product's cycle length, then picks text by offer type.
     * With price "$9.99" and a period title "week", a product with no offer shows "$9.99/week"
     * highlighted in tvDesc. A free trial leaves tvDesc unchanged and puts the post-trial price in
     * tvStartDesc. An intro offer rewrites tvDesc and clears tvStartDesc.
     */
    private fun getPayInfoSecond(product: Product) {
        val days = product.cycleUnit.toDays(product.cycleCount)
        val subTitle: String = viewModel.getVipItemTitle(days)
        val msg = StringBuilder()
        if (subTitle.isNotEmpty()) {
            msg.append("/").append(subTitle)
        }
        if (product.offer == null) {
            setNoOfferMessage("${product.price}$msg")

            binding?.tvStartDesc?.text = ""
        }
        if (product.offer?.type == "freeTrial") {
            val message = App.getApp().getString(
                R.string.trial_ends_vip_after,
                msg.toString(),
                product.price
            )
            binding?.tvStartDesc?.text = message
        }
        if (product.offer?.type == "offer") {
            // An offer without a cycle unit counts as 0 days.
            val day = if (product.offer?.cycleUnit == null) 0 else product.offer?.cycleUnit!!.toDays(product.offer?.cycleCount ?: 0)
            // This local shadows the outer StringBuilder, whose "/period" text is still passed as
            // the last format argument.
            val msg = App.getApp().getString(
                R.string.z164,
                viewModel.getVipItemTitle(day),
                product.offer?.price,
                product.price,
                msg
            )
            binding?.tvDesc?.text = msg
            binding?.tvStartDesc?.text = ""

        }
    }

    private fun initListener() {
        binding?.ivClose?.setOnClickListener(this)
        binding?.clStart?.setOnClickListener(this)
    }

    /**
     * Formats z104 around the word from R.string.free, then colours that word and sets it to 20
     * dp. For example, "Start Free Trial" gives the span range 6 to 10. Flag 17 is
     * Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Replacing the range with the same word keeps the visible
     * text unchanged.
     */
    private fun setFreeTrailMessage() {
        val free = getString(R.string.free)
        val desc = getString(R.string.z104, free)
        val s = SpannableStringBuilder(desc)
        val start = desc.indexOf(free)
        val freeColorSpan = start + free.length
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_5360F8))
        val sizeSpan = AbsoluteSizeSpan(20, true)
        val startIndex = if (start < 0) 0 else start
        s.setSpan(colorSpan, startIndex, freeColorSpan, 17)
        s.setSpan(sizeSpan, startIndex, freeColorSpan, 17)
        s.replace(startIndex, freeColorSpan, getString(R.string.free))
        binding?.tvDesc?.text = s
    }

    /**
     * Works like setFreeTrailMessage, but it highlights the price string in pink inside a250, with
     * an empty second format argument.
     */
    private fun setNoOfferMessage(price: String) {
        val desc = getString(R.string.a250, price, "")
        val s = SpannableStringBuilder(desc)
        val start = desc.indexOf(price)
        val freeColorSpan = start + price.length
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF558E))
        val sizeSpan = AbsoluteSizeSpan(20, true)
        val startIndex = if (start < 0) 0 else start
        s.setSpan(colorSpan, startIndex, freeColorSpan, 17)
        s.setSpan(sizeSpan, startIndex, freeColorSpan, 17)
        s.replace(startIndex, freeColorSpan, price)
        binding?.tvDesc?.text = s
    }

    private fun showVipRedeem() {
        // isRedeem is checked on the IO dispatcher. If it returns false, a failed or cancelled
        // payment just leaves the page open.
        lifecycleScope.launch(Dispatchers.IO) {
            if (viewModel.isRedeem()) {
                svipRedeemLauncher.launch(-2) {
                    // A true result from the redeem screen closes this page.
                    if (it) {
                        onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Moves the icon right by the x33 dimension and back, 350 ms each way, with no end. It keeps
     * going until onDestroy cancels it.
     */
    private fun startAnim() {
        val currentTranslationX = binding?.ivRightIcon?.translationX ?: 0f
        val x33Dimen = resources.getDimension(R.dimen.x33)

        val animator = ObjectAnimator.ofFloat(
            binding?.ivRightIcon,
            "translationX",
            currentTranslationX,
            currentTranslationX + x33Dimen
        )
        animator.duration = 350
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        anim = animator
        anim?.start()
    }

    private fun initFlashAnim() {
        // The 500 ms wait runs in lifecycleScope, so the animation never starts if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(500)
            startAnim()
        }
    }

    private fun initVipInfo() {
        lifecycleScope.launch {
            val product = withContext(Dispatchers.IO) {
                // The strategy lookup returns a pair, and both parts are passed to findProduct. If
                // either step finds nothing, product is null, and the page keeps only its static
                // text.
                PayStrategyRegistry.singletonHolder.getInstance()
                    .findStrategy("svip_detainmant_guide_app_pay_id")?.let {
                        BillingManager.actions.findProduct(
                            it.first, it.second
                        )
                    }

            }
            product?.run {
                viewModel.setSelectedProduct(this)
                // The trial line is shown only when the product reports a free trial period, but
                // its price text is set either way.
                binding?.tvFreeTrialInfo?.isVisible = this.hasFreeTrialPeriod()
                binding?.tvFreeTrialInfo?.text = viewModel.getProductPriceText(this)

                getPayInfoSecond(this)
            }
        }
    }
}
