/*
 * Shows a subscription offer screen and starts a purchase from it. initView binds the layout by
 * hand into a VipPropagandaBinding, wires the close and pay clicks, loads a product in the
 * background and starts a looping icon animation after a short delay. getProductInfo picks one of
 * three text layouts on the main thread, depending on whether the product has no offer, an "offer"
 * or a "freeTrial". It then stores the product in the view model, where onClick reads it back to
 * call pay. Purchase results and the loading state are passed to the host VipPropagandaActivity.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.activity.vip.VipPropagandaActivity
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.common.R as CommonR
import com.sysalor.googlepay.data.CycleUnit
import com.sysalor.googlepay.data.Product
import com.hilyfux.crop.R as CropR
import androidx.viewbinding.ViewBindings
import h3.VipPropagandaBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import billing.BillingManager

class VipPropagandaFragment : BaseVipFragment(), View.OnClickListener {
    companion object {}

    /**
     * Written from the IO coroutine in getProductInfo and read by the text setters on the main
     * thread; stays null if neither product id lookup returns anything.
     */
    var product: Product? = null
    /**
     * Null until startAnim runs and again after onDestroy, so the pause and resume calls in the
     * lifecycle do nothing at those times.
     */
    private var anim: ObjectAnimator? = null
    /**
     * Null until initView finishes, so every access goes through ?. and does nothing before then.
     */
    private var vipPropagandaBinding: VipPropagandaBinding? = null
    override fun pageName() = CommonR.string.anal_propaganda

    override fun layoutRes() = R.layout.fragment_vip_propaganda

    override fun initView(rootView: View) {
        // Binds the layout by hand; the first missing view aborts with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val clPay = ViewBindings.findChildViewById(rootView, R.id.cl_pay) as ConstraintLayout?
            ?: throw missingView(R.id.cl_pay)
        val clPrice3 = ViewBindings.findChildViewById(rootView, R.id.cl_price_3) as ConstraintLayout?
            ?: throw missingView(R.id.cl_price_3)
        val includeLoading = ViewBindings.findChildViewById<View>(rootView, R.id.include_loading)
            ?: throw missingView(R.id.include_loading)
        // Looked up only to check that it exists; the binding does not keep this view, and the
        // same holds for the other lookups whose result is not stored.
        ViewBindings.findChildViewById(rootView, R.id.iv_app_name) as AppCompatImageView?
            ?: throw missingView(R.id.iv_app_name)
        val ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close) as AppCompatImageView?
            ?: throw missingView(R.id.iv_close)
        val ivRightIcon = ViewBindings.findChildViewById(rootView, R.id.iv_right_icon) as AppCompatImageView?
            ?: throw missingView(R.id.iv_right_icon)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_1) as AppCompatImageView?
            ?: throw missingView(R.id.iv_tips_1)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_2) as AppCompatImageView?
            ?: throw missingView(R.id.iv_tips_2)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_3) as AppCompatImageView?
            ?: throw missingView(R.id.iv_tips_3)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_4) as AppCompatImageView?
            ?: throw missingView(R.id.iv_tips_4)
        ViewBindings.findChildViewById(rootView, R.id.iv_vip_icon) as AppCompatImageView?
            ?: throw missingView(R.id.iv_vip_icon)
        ViewBindings.findChildViewById(rootView, R.id.tv_1) as AppCompatTextView?
            ?: throw missingView(R.id.tv_1)
        ViewBindings.findChildViewById(rootView, R.id.tv_2) as AppCompatTextView?
            ?: throw missingView(R.id.tv_2)
        ViewBindings.findChildViewById(rootView, R.id.tv_3) as AppCompatTextView?
            ?: throw missingView(R.id.tv_3)
        ViewBindings.findChildViewById(rootView, R.id.tv_4) as AppCompatTextView?
            ?: throw missingView(R.id.tv_4)
        val tvCycle3 = ViewBindings.findChildViewById(rootView, R.id.tv_cycle_3) as AppCompatTextView?
            ?: throw missingView(R.id.tv_cycle_3)
        val tvFreeTrial = ViewBindings.findChildViewById(rootView, R.id.tv_free_trial) as AppCompatTextView?
            ?: throw missingView(R.id.tv_free_trial)
        val tvPay = ViewBindings.findChildViewById(rootView, R.id.tv_pay) as AppCompatTextView?
            ?: throw missingView(R.id.tv_pay)
        val tvPrice3 = ViewBindings.findChildViewById(rootView, R.id.tv_price_3) as AppCompatTextView?
            ?: throw missingView(R.id.tv_price_3)
        val tvStartDesc = ViewBindings.findChildViewById(rootView, R.id.tv_start_desc) as AppCompatTextView?
            ?: throw missingView(R.id.tv_start_desc)
        ViewBindings.findChildViewById(rootView, CommonR.id.tv_tips) as AppCompatTextView?
            ?: throw missingView(CommonR.id.tv_tips)
        val tvWelcome = ViewBindings.findChildViewById(rootView, R.id.tv_welcome) as AppCompatTextView?
            ?: throw missingView(R.id.tv_welcome)

        // The arguments are passed by position, so their order has to match the
        // VipPropagandaBinding constructor.
        vipPropagandaBinding = VipPropagandaBinding(
            rootView as ConstraintLayout,
            clPay, clPrice3, includeLoading, ivClose, ivRightIcon,
            tvCycle3, tvFreeTrial, tvPay, tvPrice3, tvStartDesc,
            tvWelcome
        )
        // The welcome format string is filled with an empty argument.
        vipPropagandaBinding?.tvWelcome?.text = getString(CommonR.string.z103, "")
        // Listeners are set before the product loads, but a pay click does nothing until
        // getProductInfo has stored a selected product.
        initListener()
        getProductInfo()

        // Only the 500 ms wait runs on IO; startAnim runs back on the lifecycleScope dispatcher,
        // so the animator is built on the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(500L)
            }
            startAnim()
        }
    }

    override fun initData() {

    }

    private fun getProductInfo() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Tries the first product id and falls back to the second; if both give null, the
            // coroutine returns without changing the screen or the selected product.
            product = viewModel.getPayProduct("first_open_guide_app_pay_id")
            if (product == null) {
                product = viewModel.getPayProduct("first_open_guide_app_nofree_pay_id")
            }
            if (product == null) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                try {
                    val cycleUnit: CycleUnit? = product?.cycleUnit
                    // With a null cycleUnit this becomes null, and getUnitStr then receives 0.
                    val cycleDays: Int? = cycleUnit?.toDays(product?.cycleCount ?: 0)
                    val month: String =
                        SubscriptionVipRepository.instance.getUnitStr(cycleDays ?: 0)
                    // Turns the unit string into a suffix: a unit "X" gives "/X", while an empty
                    // unit gives no suffix at all.
                    val pricePerMonth = if (month.isNotEmpty()) "/$month" else ""
                    // A null context means the fragment is no longer attached, so no text is set.
                    // An offer type other than "offer" or "freeTrial" also leaves the views
                    // unchanged.
                    getContext()?.let {
                        if (product?.offer == null) {
                            setNoOfferMessage(pricePerMonth)
                        } else if (product?.offer?.type == "offer") {
                            setOfferView()
                        } else if (product?.offer?.type == "freeTrial") {
                            var offerDays = 0
                            val unit = product?.offer?.cycleUnit
                            if (unit != null) {
                                offerDays = unit.toDays(product?.offer?.cycleCount ?: 0)
                            }
                            setFreeTrailMessage(
                                it, offerDays, pricePerMonth
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs on IO only after the main-thread block has finished, because withContext
            // suspends until then. It still runs if that block threw.
            viewModel.setSelectedProduct(product)
        }
    }

    private fun initListener() {
        vipPropagandaBinding?.clPay?.setOnClickListener(this)
        vipPropagandaBinding?.ivClose?.setOnClickListener(this)
    }

    /**
     * Hides the price block and shows both text lines, then fills them according to the current
     * product's offer type.
     */
    fun setFreeTrailMessage(
        context: Context,
        offerDays: Int,
        pricePerMonth: String
    ) {
        vipPropagandaBinding?.tvPay?.text =
            getString(CommonR.string.p365)
        vipPropagandaBinding?.clPrice3?.visibility = View.GONE
        vipPropagandaBinding?.tvStartDesc?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvFreeTrial?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvFreeTrial?.setTextColor(ContextCompat.getColor(context, R.color.white))


        // For an "offer" type, z164 gets the unit string for offerDays, the offer price, the full
        // price and the suffix, and the start description is cleared.
        if (product?.offer?.type == "offer") {
            vipPropagandaBinding
                ?.tvFreeTrial?.text = App.getApp().getString(
                CommonR.string.z164, SubscriptionVipRepository.instance.getUnitStr(
                    offerDays
                ), product?.offer?.price, product?.price, pricePerMonth
            )
            vipPropagandaBinding?.tvStartDesc?.text = ""
        } else {
            vipPropagandaBinding?.tvStartDesc?.text = getString(
                CommonR.string.z171, offerDays,
                getString(CommonR.string.free)
            )

            // set text color
            var year: String = getString(CommonR.string.free)
            var text: String = getString(CommonR.string.z171, offerDays, year)
            var spannableStringBuilder = SpannableStringBuilder(text)


            // Finds the first place the day count appears in the formatted text. For offerDays = 7
            // with "7" at index 12, the span covers [12, 13) and the replace writes "7" back over
            // that same range.
            var offerDaysColorIndex = text.indexOf(offerDays.toString())
            var offerDaysColorLength = offerDaysColorIndex + offerDays.toString().length
            var offerDaysColor =
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.white))
            // Clamps a missing match (-1) to 0 as the span start; the end is not adjusted.
            if (offerDaysColorIndex < 0) {
                offerDaysColorIndex = 0
            }
            spannableStringBuilder.setSpan(
                offerDaysColor,
                offerDaysColorIndex,
                offerDaysColorLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.replace(
                offerDaysColorIndex,
                offerDaysColorLength,
                offerDays.toString()
            )
            vipPropagandaBinding
                ?.tvFreeTrial?.text = spannableStringBuilder


            // Replaces the start description set a few lines above with the trial-ends text, built
            // from the suffix and the full price.
            vipPropagandaBinding?.tvStartDesc?.text =
                App.getApp().getString(
                    CommonR.string.trial_ends_vip_after,
                    pricePerMonth,
                    product?.price
                )
        }
    }

    /**
     * Used when the product has no offer. INVISIBLE keeps the start description's space in the
     * layout, while the price block is removed with GONE.
     */
    fun setNoOfferMessage(pricePerMonth: String) {
        vipPropagandaBinding?.tvStartDesc?.visibility = View.INVISIBLE
        vipPropagandaBinding?.tvFreeTrial?.visibility = View.VISIBLE
        vipPropagandaBinding?.clPrice3?.visibility = View.GONE
        vipPropagandaBinding
            ?.tvFreeTrial?.text = getString(
            CommonR.string.a250,
            pricePerMonth, product?.price ?: ""
        )
        getContext()?.let {
            vipPropagandaBinding?.tvFreeTrial
                ?.setTextColor(ContextCompat.getColor(it, R.color.white_opacity_70))
        }
    }

    /**
     * Shows the separate price block with the offer price and the unit string for the offer's
     * length. The start description takes its text from the view model for the whole product.
     */
    fun setOfferView() {
        vipPropagandaBinding?.tvStartDesc?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvFreeTrial?.visibility = View.GONE
        vipPropagandaBinding?.clPrice3?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvPrice3?.text =
            product?.offer?.price

        val unit = product?.offer?.cycleUnit
        val offerDays: Int? = unit?.toDays(product?.offer?.cycleCount ?: 0)
        val month: String = SubscriptionVipRepository.instance
            .getUnitStr(offerDays ?: 0)
        vipPropagandaBinding?.tvCycle3?.text = month
        vipPropagandaBinding?.tvStartDesc?.text =
            product?.let {
                viewModel.getProductPriceText(it)
            }
    }

    /**
     * Moves the icon from its current translationX to that value plus the x33 dimension over 350
     * ms, then reverses, repeating forever until onDestroy cancels it.
     */
    private fun startAnim() {
        val toX = vipPropagandaBinding?.ivRightIcon?.translationX ?: 0F
        val toY = resources.getDimension(CropR.dimen.x33)

        anim = ObjectAnimator.ofFloat(vipPropagandaBinding?.ivRightIcon, "translationX", toX, toX + toY)
        anim?.duration = 350
        anim?.repeatMode = ValueAnimator.REVERSE
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }
            R.id.cl_pay -> {
                // Reads the product from the view model flow, not the product field, so nothing
                // happens until getProductInfo has called setSelectedProduct.
                val product = viewModel.selectedProductFlow.value
                if (product != null) {
                    pay(product.id, product.type)
                }
            }
        }
    }

    /**
     * The safe cast means the pay callbacks are quietly dropped if the host is some other
     * activity.
     */
    override fun paySuccess() {
        (getActivity() as? VipPropagandaActivity)?.paySuccess()
    }

    override fun payFail() {
        (getActivity() as? VipPropagandaActivity)?.payFail()
    }

    override fun payCancel() {
        (getActivity() as? VipPropagandaActivity)?.payCancel()
    }

    /**
     * Unlike the pay callbacks, this cast is unchecked, so it requires the host to be
     * VipPropagandaActivity. The update is posted through lifecycleScope.
     */
    override fun viewLoading(show: Boolean) {
        lifecycleScope.launch {
            (getActivity() as VipPropagandaActivity).isShowLoading = (
                show
            )
            vipPropagandaBinding?.includeLoading?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        // Clears the shared billing client's purchase listener, so purchase results are no longer
        // delivered through it once the fragment is gone.
        BillingManager.billingClient?.purchaseListener = null
        anim?.cancel()
        anim = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the animator reports that it is running; before startAnim has run,
        // anim is null and nothing happens.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }


}
