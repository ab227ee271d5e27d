/*
 * Shows a full-screen free-trial purchase page: it builds its view binding by hand, looks up one
 * product off the main thread, and fills the description and price texts from it. Tapping the
 * start area buys whatever product the view model holds as selected, and the close icon goes back.
 * Pay results from the base class finish the page on success; on cancel or failure they may open a
 * redeem page. A looping icon animation starts in onCreate, is paused and resumed with the
 * lifecycle, and is cancelled on destroy.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.common.R as CommonR
import com.sysalor.googlepay.data.Product
import androidx.viewbinding.ViewBindings
import databinding.ActivityVipFreeTrialBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipFreeTrialActivity : BaseVipActivity(), View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so every use goes through safe calls and late
     * coroutine work leaves the views untouched.
     */
    private var binding: ActivityVipFreeTrialBinding? = null
    private var anim: ObjectAnimator? = null

    override fun pageName(): Int {
        return CommonR.string.anal_free_trial
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except 26 (Build.VERSION_CODES.O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val inflate = layoutInflater.inflate(R.layout.activity_vip_free_trial, null, false)
        // Every required child view must be present; the first missing one is reported by name
        fun missing(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(id)
        )
        // The two guidelines and tv_start are only checked for presence; they are not passed into
        // the binding.
        val clStart = ViewBindings.findChildViewById(inflate, R.id.cl_start) as ConstraintLayout? ?: missing(R.id.cl_start)
        ViewBindings.findChildViewById(inflate, R.id.guide_end) as Guideline? ?: missing(R.id.guide_end)
        ViewBindings.findChildViewById(inflate, R.id.guide_start) as Guideline? ?: missing(R.id.guide_start)
        val includeLoading = ViewBindings.findChildViewById<View>(inflate, R.id.include_loading) ?: missing(R.id.include_loading)
        val ivClose = ViewBindings.findChildViewById(inflate, R.id.iv_close) as AppCompatImageView? ?: missing(R.id.iv_close)
        val ivRightIcon =
            ViewBindings.findChildViewById(inflate, R.id.iv_right_icon) as AppCompatImageView? ?: missing(R.id.iv_right_icon)
        val tvDesc = ViewBindings.findChildViewById(inflate, R.id.tv_desc) as AppCompatTextView? ?: missing(R.id.tv_desc)
        val tvFreeTrialInfo =
            ViewBindings.findChildViewById(inflate, R.id.tv_free_trial_info) as AppCompatTextView? ?: missing(R.id.tv_free_trial_info)
        ViewBindings.findChildViewById(inflate, R.id.tv_start) as AppCompatTextView? ?: missing(R.id.tv_start)
        val tvStartDesc =
            ViewBindings.findChildViewById(inflate, R.id.tv_start_desc) as AppCompatTextView? ?: missing(R.id.tv_start_desc)
        // Argument order must match the binding constructor's parameter order exactly, since
        // several arguments share a type.
        binding = ActivityVipFreeTrialBinding(
            inflate as ConstraintLayout,
            clStart,
            includeLoading,
            ivClose,
            ivRightIcon,
            tvDesc,
            tvFreeTrialInfo,
            tvStartDesc
        )
        // The content view is attached before the base onCreate runs; the setup calls below come
        // after it.
        setContentView(inflate)
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //after super onCreate
        try {
            startAnim()
            initVipInfo()
            initListener()
            setFreeTrailMessage()
        } catch (throwable: Throwable) {
            // Any throwable from setup goes to handleException instead of escaping onCreate, so
            // the page stays open with whatever was filled before the failure.
            handleException(Thread.currentThread(), throwable)
        }

    }

    private fun initVipInfo() {
        // The strategy lookup and findProduct run on the IO dispatcher. If no strategy or no
        // product is found, nothing is selected and the texts keep their defaults.
        lifecycleScope.launch {
            val productPri = withContext(Dispatchers.IO) {
                val pair =
                    PayStrategyRegistry.singletonHolder.getInstance()
                        .findStrategy("detainmant_guide_app_pay_id")
                if (pair != null) {
                    BillingManager.actions.findProduct(pair.first, pair.second)
                } else {
                    null
                }
            }
            productPri?.let {
                // onClick pays only with the view model's selected product, so the start button
                // has no effect until this point is reached.
                viewModel.setSelectedProduct(it)
                binding?.tvFreeTrialInfo?.visibility = if (it.hasFreeTrialPeriod()) View.VISIBLE else View.GONE
                binding?.tvFreeTrialInfo?.text = viewModel.getProductPriceText(it)
                getPayInfoSecond(it)
            }
        }
    }

    private fun getPayInfoSecond(productDetail: Product) {
        val days = productDetail.cycleUnit.toDays(productDetail.cycleCount)
        val str = viewModel.getVipItemTitle(days)
        // The cycle title gets a leading slash, for example "Year" becomes "/Year"; an empty title
        // leaves second empty.
        val second = if (str.isNotEmpty()) "/$str" else str
        // The three checks are separate ifs, not else-ifs. An offer type other than "freeTrial" or
        // "offer" leaves tvDesc as set by setFreeTrailMessage.
        if (productDetail.offer == null) {
            // For example, price "$9.99" with second "/Year" gives "$9.99/Year" for the
            // highlighted part.
            setNoOfferMessage(productDetail.price + second)
            binding?.tvStartDesc?.text = ""
        }
        if (productDetail.offer?.type == "freeTrial") {
            binding?.tvStartDesc?.text = App.getApp().getString(
                CommonR.string.trial_ends_vip_after,
                second,
                productDetail.price
            )
        }
        if (productDetail.offer?.type == "offer") {
            // The offer's duration falls back to 0 days when its cycle unit or cycle count is
            // null.
            val duration = productDetail.offer?.cycleUnit?.toDays(
                productDetail.offer?.cycleCount ?: 0
            ) ?: 0
            binding?.tvDesc?.text = App.getApp().getString(
                CommonR.string.z164,
                viewModel.getVipItemTitle(duration),
                productDetail.offer?.price,
                productDetail.price,
                second
            )
            binding?.tvStartDesc?.text = ""
        }
    }

    private fun initListener() {
        binding?.ivClose?.setOnClickListener(this)
        binding?.clStart?.setOnClickListener(this)
    }

    override fun viewLoading(show: Boolean) {
        super.viewLoading(show)
        // The visibility change goes through lifecycleScope so that it runs on the main thread
        // whichever thread calls viewLoading.
        lifecycleScope.launch {
            binding?.includeLoading?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun paySuccess() {
        finish()
    }

    /**
     * Cancel and failure are handled the same way, through showVipRedeem.
     */
    override fun payCancel() {
        showVipRedeem()
    }

    override fun payFail() {
        showVipRedeem()
    }

    private fun setFreeTrailMessage() {
        val sevenFree = getString(CommonR.string.free)
        val arg1 = getString(CommonR.string.z104, sevenFree)
        val spanBuilder = SpannableStringBuilder(arg1)
        // If the word is not found, indexOf gives -1 and startIndex is clamped to 0, but endIndex
        // was computed first. For a 4-character word, the spans then cover 0 to 3.
        var startIndex = arg1.indexOf(sevenFree)
        val endIndex = startIndex + sevenFree.length
        startIndex = if (startIndex >= 0) startIndex else 0
        val freeSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                this,
                R.color.color_E0A318
            )
        )
        spanBuilder.setSpan(
            freeSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(
            AbsoluteSizeSpan(20, true),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // This writes the same resource text back over the span range, so the visible text is
        // unchanged.
        spanBuilder.replace(startIndex, endIndex, getString(CommonR.string.free))
        binding?.tvDesc?.text = spanBuilder
    }

    private fun setNoOfferMessage(
        freeTrialPeriod: String
    ) {
        val arg1 = getString(
            CommonR.string.a250,
            freeTrialPeriod,
            ""
        )
        val spanBuilder = SpannableStringBuilder(arg1)
        // Same highlighting as setFreeTrailMessage, but for the price-and-cycle text passed in.
        // The same clamping applies when that text is missing from the formatted string.
        var startIndex = arg1.indexOf(freeTrialPeriod)
        val endIndex = startIndex + freeTrialPeriod.length
        startIndex = if (startIndex >= 0) startIndex else 0
        val freeSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                this,
                R.color.color_E0A318
            )
        )
        spanBuilder.setSpan(
            freeSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(
            AbsoluteSizeSpan(20, true),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.replace(
            startIndex,
            endIndex,
            freeTrialPeriod
        )
        binding?.tvDesc?.text = spanBuilder
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> onBackPressed()
            R.id.cl_start -> {
                val product = viewModel.selectedProductFlow.value
                product?.let {
                    // Uses the product id and type stored by initVipInfo; a null selection is
                    // ignored.
                    pay(it.id, it.type)
                }
            }
        }
    }

    private fun showVipRedeem() {
        lifecycleScope.launch(Dispatchers.IO) {
            // isRedeem is checked on the IO dispatcher. The redeem page opens only when it returns
            // true, and a true result from that page backs out of this one.
            if (viewModel.isRedeem()) {
                vipRedeemLauncher.launch(-2) {
                    if (it) {
                        onBackPressed()
                    }
                }
            }
        }
    }

    private fun startAnim() {
        val delX = binding?.ivRightIcon?.translationX ?: 0f
        val width = resources.getDimension(com.hilyfux.crop.R.dimen.x33)
        // Moves the icon from its current translationX to that value plus the x33 dimension,
        // taking 350 ms each way and reversing forever.
        anim = ObjectAnimator.ofFloat(binding?.ivRightIcon, "translationX", delX, delX + width)
        anim?.duration = 350
        anim?.repeatMode = ValueAnimator.REVERSE
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    override fun onDestroy() {
        // Listeners are removed and the animator cancelled before the references are dropped, so
        // no further frames touch the released views.
        anim?.removeAllListeners()
        anim?.cancel()
        anim = null
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // pause keeps the animator started, so isRunning stays true and this resumes it. An
        // animator that was never created or was cancelled is left alone.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun onPause() {
        anim?.pause()
        super.onPause()
    }
}
