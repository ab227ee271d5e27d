/*
 * Shows a subscription purchase screen with two alternative pricing panels: clSub for users whose
 * App.instance.isVip is false and clVipSub for users whose flag is true. initView binds child
 * views by id into hand-built binding objects, wires the pay-slot click listeners and schedules a
 * looping shine over the active panel's pay button. initData shows one panel, hides the other, and
 * launches a coroutine that loads a product list on the IO dispatcher, stores it in productList
 * and fills up to four pay slots. A tap on a slot becomes an index into productList, which
 * startPay passes to the inherited pay call, and payment results are forwarded to the hosting
 * VipActivity.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.common.R
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.googlepay.data.Product
import com.hilyfux.crop.R as CropR
import beat.music.motion.tempo.video.editor.filmola.R as AppR
import androidx.viewbinding.ViewBindings
import databinding.FragmentSvipSubInfoBinding
import databinding.IncludeSubPayLayoutBinding
import databinding.IncludeVipSubLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class SvipSubInfoFragment : BaseVipFragment(), View.OnClickListener {

    companion object {}

    /**
     * Assigned at the end of initView and cleared in onDestroyView; every access uses safe calls,
     * so a coroutine that finishes after the view is gone writes nothing.
     */
    private var binding: FragmentSvipSubInfoBinding? = null
    /**
     * Holds whichever list was loaded last, in slot order: slot 1 is index 0. It stays null until
     * a load completes, and taps before then are ignored by startPay.
     */
    var productList: List<VipSubItemBean>? = null

    /**
     * Built in startFlashAnim, paused and resumed with the fragment, and cancelled and released in
     * onDestroyView.
     */
    private var payBtnFlashAnim: AnimatorSet? = null
    private var vipPage: Boolean = false

    /**
     * Both panels reuse the ids cl_pay_1 to cl_pay_4, so one when block in onClick serves the
     * slots of either panel.
     */
    private fun initListener() {
        binding?.clSub?.clPay1?.setOnClickListener(this)
        binding?.clSub?.clPay2?.setOnClickListener(this)
        binding?.clSub?.clPay3?.setOnClickListener(this)
        binding?.clSub?.clPay4?.setOnClickListener(this)
        binding?.clVipSub?.clPay1?.setOnClickListener(this)
        binding?.clVipSub?.clPay2?.setOnClickListener(this)
        binding?.clVipSub?.clPay3?.setOnClickListener(this)
        binding?.clVipSub?.clPay4?.setOnClickListener(this)
    }

    /**
     * Fills the first slot of the VIP panel through one of three branches: no offer, a "freeTrial"
     * offer or an "offer" offer. Any other offer type leaves the views unchanged.
     */
    private fun setFirstProduct(data: Product, view: IncludeVipSubLayoutBinding?) {
        // cycleUnit.toDays turns the product's billing cycle into a day count, and getVipItemTitle
        // turns that count into the period label.
        val cycleCount = data.cycleUnit.toDays(data.cycleCount)

        val freePeriodS = viewModel.getVipItemTitle(cycleCount)
        // If getVipItemTitle returned "X", the suffix is "/X". An empty title gives an empty
        // suffix, so no stray slash appears after the price.
        val freePriceS = if (freePeriodS.isNotEmpty()) {
            "/$freePeriodS"
        } else {
            ""
        }

        //普通支付
        if (data.offer == null) {
            // Without an offer, the trial block shows "0" as its day count, and the visibility of
            // clSvipOffer and tvSale stays as the layout left it.
            view?.clSvipFreeTrial?.visibility = View.VISIBLE
            view?.tvPrice11?.text = "0"
            view?.tvDesc1?.text = getString(R.string.z189, data.price, freePriceS)
        } else {
            //free trial
            if (data.offer?.type == "freeTrial") {
                view?.clSvipFreeTrial?.visibility = View.VISIBLE
                view?.clSvipOffer?.visibility = View.GONE
                view?.tvSale?.visibility = View.VISIBLE

                // The trial length in days becomes the large number in the trial block; a missing
                // offer cycleCount is treated as 0.
                view?.tvPrice11?.text = data.offer?.cycleUnit?.toDays(data.offer?.cycleCount ?: 0).toString()
                view?.tvDesc1?.text = getString(R.string.z189, data.price, freePriceS)
            } else if (data.offer?.type == "offer") {
                view?.clSvipFreeTrial?.visibility = View.GONE
                view?.clSvipOffer?.visibility = View.VISIBLE
                view?.tvSale?.visibility = View.GONE
                // Falls back to 0 when the offer has no cycleUnit, so getVipItemTitle still
                // receives a number.
                val offerCycleCount = data.offer?.cycleUnit?.toDays(data.offer?.cycleCount ?: 0) ?: 0
                // Formats z188 with an empty argument; the offer period goes into tvPayType on the
                // next line instead.
                view?.tvPay1?.text = getString(R.string.z188, "")
                view?.tvPayType?.text = viewModel.getVipItemTitle(offerCycleCount)
                view?.tvPrice1?.text = data.offer?.price
                view?.tvDesc?.text = getString(R.string.z189, data.price, freePriceS)
            }
        }
    }

    /**
     * @param payType TextView
     * @param freePeriod TextView
     * @param price TextView
     */
    @SuppressLint("SetTextI18n")
    private fun setVipProduct(
        product: Product,
        payType: AppCompatTextView?,
        freePeriod: AppCompatTextView?,
        price: AppCompatTextView?
    ) {
        // Runs the same three-way branch as setFirstProduct but writes into views chosen by the
        // caller. The callers pass (tvPayN, tvPriceN, tvDesN), so the parameter named price
        // receives the description view.
        val cycleCount = product.cycleUnit.toDays(product.cycleCount)

        val freePeriodS = viewModel.getVipItemTitle(cycleCount)

        val freePriceS = if (freePeriodS.isNotEmpty()) {
            "/$freePeriodS"
        } else {
            ""
        }

        //普通支付
        if (product.offer == null) {
            // With no offer, payType keeps its layout text, freePeriod shows the plain store
            // price, and price shows the z189 line.
            freePeriod?.text = product.price
            price?.text = App.instance.getString(
                R.string.z189,
                product.price,
                freePriceS
            )
        } else {
            //free trial
            if (product.offer?.type == "freeTrial") {
                payType?.text = getString(R.string.p719)
                // For example, a 7-day trial renders as "7 " followed by the days string.
                freePeriod?.text =
                    "${
                        product.offer?.cycleUnit?.toDays(
                            product.offer?.cycleCount ?: 0
                        )
                    } " + App.instance.getString(R.string.days)
                price?.text = App.instance.getString(
                    R.string.z189,
                    product.price,
                    freePriceS
                )
            } else if (product.offer?.type == "offer") {
                val offerCycleCount =
                    product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0) ?: 0
                // The offer period label is passed into z188 here, whereas setFirstProduct puts
                // the label in a separate view.
                payType?.text =
                    getString(R.string.z188, viewModel.getVipItemTitle(offerCycleCount))
                freePeriod?.text = product.offer?.price
                price?.text = getString(R.string.z189, product.price, freePriceS)
            }
        }
    }

    /**
     * Every requireChild call throws, naming the missing resource, when an id is absent, so a
     * layout change fails at startup rather than later. Some lookups discard their result and
     * serve only as presence checks. binding must be assigned before initListener and
     * initFlashAnim run, because both read it.
     */
    override fun initView(rootView: View) {
        // Looks up a child view, failing with the id of the first missing one
        @Suppress("UNCHECKED_CAST")
        fun <T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(id))

        val clSub = rootView.requireChild<ConstraintLayout>(AppR.id.cl_sub)
        // The result is unused; this only asserts that cl_pay exists inside the panel.
        clSub.requireChild<ConstraintLayout>(AppR.id.cl_pay)
        // The arguments are positional, so their order must match the constructor's parameter
        // order. clSub is passed twice, once as the root and once as the container that initData
        // shows or hides.
        val binding1 = IncludeSubPayLayoutBinding(
            clSub,
            clSub,
            clSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_1),
            clSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_2),
            clSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_3),
            clSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_4),
            clSub.requireChild<AppCompatImageView>(AppR.id.iv_pay_btn_flash),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_desc),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_original_price1),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_original_price_2),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_original_price_2_1),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_original_price_3),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_original_price_4),
            clSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_1),
            clSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_2),
            clSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_2_1),
            clSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_3),
            clSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_4),
            clSub.requireChild<RobotoBlackTextView>(AppR.id.tv_price_1),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_price_2),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_price_2_1),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_price_3),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_price_4),
            clSub.requireChild<AppCompatTextView>(AppR.id.tv_sale)
        )

        // Built the same way as the clSub panel, but with the free-trial and offer blocks and
        // extra description views.
        val clVipSub = rootView.requireChild<ConstraintLayout>(AppR.id.cl_vip_sub)
        clVipSub.requireChild<ConstraintLayout>(AppR.id.cl_pay)
        val binding2 = IncludeVipSubLayoutBinding(
            clVipSub,
            clVipSub,
            clVipSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_1),
            clVipSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_2),
            clVipSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_3),
            clVipSub.requireChild<ConstraintLayout>(AppR.id.cl_pay_4),
            clVipSub.requireChild<ConstraintLayout>(AppR.id.cl_svip_free_trial),
            clVipSub.requireChild<ConstraintLayout>(AppR.id.cl_svip_offer),
            clVipSub.requireChild<AppCompatImageView>(AppR.id.iv_pay_btn_flash),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_des_2),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_des_3),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_des_4),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_desc),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_desc_1),
            clVipSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_1),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_pay_2),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_pay_3),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_pay_4),
            clVipSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_type).also {
                // Only checks that tv_pay_type_1 exists; the binding receives tv_pay_type.
                clVipSub.requireChild<RobotoBlackTextView>(AppR.id.tv_pay_type_1)
            },
            clVipSub.requireChild<RobotoBlackTextView>(AppR.id.tv_price_1),
            clVipSub.requireChild<RobotoBlackTextView>(AppR.id.tv_price_1_1),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_price_2),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_price_3),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_price_4),
            clVipSub.requireChild<AppCompatTextView>(AppR.id.tv_sale)
        )

        // These lookups keep nothing and only confirm that the layout still has these views.
        rootView.requireChild<ConstraintLayout>(AppR.id.constraintLayout)
        val includeLoading = rootView.requireChild<View>(AppR.id.include_loading)
        rootView.requireChild<AppCompatImageView>(AppR.id.iv_svip_bg)
        rootView.requireChild<AppCompatImageView>(AppR.id.iv_tips_1)
        rootView.requireChild<AppCompatImageView>(AppR.id.iv_tips_2)
        rootView.requireChild<AppCompatImageView>(AppR.id.iv_tips_3)
        rootView.requireChild<AppCompatImageView>(AppR.id.iv_tips_4)
        rootView.requireChild<AppCompatImageView>(AppR.id.iv_tips_5)
        rootView.requireChild<AppCompatTextView>(AppR.id.tv_1)
        rootView.requireChild<AppCompatTextView>(AppR.id.tv_2)
        rootView.requireChild<AppCompatTextView>(AppR.id.tv_3)
        rootView.requireChild<AppCompatTextView>(AppR.id.tv_4)
        rootView.requireChild<AppCompatTextView>(AppR.id.tv_5)
        // Resolved through the common module's R, unlike the other ids, which come from the app
        // module.
        val tvTips = rootView.requireChild<AppCompatTextView>(R.id.tv_tips)

        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // here.
        binding = FragmentSvipSubInfoBinding(
            rootView as ConstraintLayout,
            binding1,
            binding2,
            includeLoading,
            tvTips
        )
        initListener()
        initFlashAnim()
    }

    override fun onClick(view: View?) {
        // Taps judged too quick by ClickUtil for the same view id are dropped, which keeps one tap
        // from starting two purchases.
        if (ClickUtil.isFastDoubleClick(view?.id)) {
            return
        }
        // Slot ids map to indices 0 to 3, whichever panel the tap came from.
        when (view?.id) {
            AppR.id.cl_pay_1 -> {
                startPay(0)
            }
            AppR.id.cl_pay_2 -> {
                startPay(1)
            }
            AppR.id.cl_pay_3 -> {
                startPay(2)
            }
            AppR.id.cl_pay_4 -> {
                startPay(3)
            }
        }
    }

    override fun pageName() = R.string.anal_buy

    override fun onDestroyView() {
        // The animator is cancelled and its listeners are removed before binding is cleared, so an
        // infinite animator does not keep driving the detached image view.
        payBtnFlashAnim?.cancel()
        payBtnFlashAnim?.removeAllListeners()
        payBtnFlashAnim = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Pausing keeps the animation's position, so resume can continue it instead of restarting it.
     */
    override fun onPause() {
        super.onPause()
        payBtnFlashAnim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the set reports that it is running, so nothing is started here before
        // startFlashAnim has created one.
        if (payBtnFlashAnim?.isRunning == true) {
            payBtnFlashAnim?.resume()
        }
    }

    /**
     * Loads the non-VIP list off the main thread, then fills clSub back on the lifecycleScope
     * dispatcher. The size checks are cumulative: a list of three runs the one, two and three
     * blocks in turn.
     */
    private fun getSvipDefaultProductLists() {
        lifecycleScope.launch {
            productList = withContext(Dispatchers.IO) {
                viewModel.getSvipDefaultProductLists()
            }
            // A local non-null copy of the list; a null result ends the coroutine and leaves the
            // default layout.
            val productList = productList ?: return@launch

            //******************界面布局******************/
            val view = binding?.clSub

            if (productList.size >= 1) {
                view?.tvPay1?.text = productList[0].title
                view?.tvPrice1?.text = productList[0].product.price
                // The description is shown only when getProductPriceText returns non-empty text;
                // otherwise it keeps its layout visibility.
                viewModel.getProductPriceText(productList[0].product).let {
                    if (it.isNotEmpty()) {
                        view?.tvDesc?.text = it
                        view?.tvDesc?.visibility = View.VISIBLE
                    }
                }
                view?.tvOriginalPrice1?.text = productList[0].originPrice
                setTextViewStrikeThru(view?.tvOriginalPrice1)
                // The tips view is hidden when the first product's title equals the p546 string.
                if (productList[0].title == App.instance.getString(R.string.p546)) {
                    binding?.tvTips?.visibility = View.GONE
                }
                view?.tvOriginalPrice1?.visibility =
                    if (productList[0].originPrice.isEmpty()) View.GONE else View.VISIBLE

                if (productList[0].originPrice.isNotEmpty()) {
                    // The discount is computed only when an original price exists. For example,
                    // 4,990,000 micros against 9,990,000 gives 1 - 0.4995 = 0.5005, which becomes
                    // 50 and "50%OFF"; toInt truncates rather than rounds.
                    val off = 1.0f - productList[0].product.priceAmountMicros.toFloat() /
                            productList[0].originPriceAmountMicros.toFloat()
                    val disCount = (off * 100).toInt().toString()
                    view?.tvSale?.text = disCount + "%OFF"
                }
            }

            // With exactly two products, slot 2 uses the _2_1 text variants.
            if (productList.size >= 2) {
                view?.clPay2?.visibility = View.VISIBLE
                view?.tvPay21?.visibility = View.VISIBLE
                view?.tvPrice21?.visibility = View.VISIBLE

                view?.tvPay21?.text = productList[1].title
                view?.tvPrice21?.text = productList[1].product.price
                view?.tvOriginalPrice21?.text = productList[1].originPrice
                view?.tvOriginalPrice21?.visibility =
                    if (productList[1].originPrice.isEmpty()) View.GONE else View.VISIBLE
                setTextViewStrikeThru(view?.tvOriginalPrice21)
            }

            // A third product switches slot 2 from the _2_1 variants to tv_pay_2 and tv_price_2
            // and hides the _2_1 views. The two-product blocks remain visible only when the list
            // holds exactly two products.
            if (productList.size >= 3) {
                view?.clPay3?.visibility = View.VISIBLE
                view?.tvPay21?.visibility = View.GONE
                view?.tvPrice21?.visibility = View.GONE

                view?.tvPay2?.visibility = View.VISIBLE
                view?.tvPrice2?.visibility = View.VISIBLE
                view?.tvOriginalPrice21?.visibility = View.GONE

                view?.tvPay3?.visibility = View.VISIBLE
                view?.tvPrice3?.visibility = View.VISIBLE

                view?.tvPay2?.text = productList[1].title
                view?.tvPrice2?.text = productList[1].product.price
                view?.tvOriginalPrice2?.text = productList[1].originPrice
                view?.tvOriginalPrice2?.visibility =
                    if (productList[1].originPrice.isEmpty()) View.GONE else View.VISIBLE

                view?.tvPay3?.text = productList[2].title
                view?.tvPrice3?.text = productList[2].product.price
                view?.tvOriginalPrice3?.text = productList[2].originPrice
                view?.tvOriginalPrice3?.visibility =
                    if (productList[2].originPrice.isEmpty()) View.GONE else View.VISIBLE

                // The strike-through is applied to both slots whether or not they are visible; it
                // only sets a paint flag.
                setTextViewStrikeThru(view?.tvOriginalPrice3)
                setTextViewStrikeThru(view?.tvOriginalPrice2)
            }

            // The fourth slot follows the same pattern: the title, the current price and an
            // optional struck-through original price.
            if (productList.size >= 4) {
                view?.clPay4?.visibility = View.VISIBLE
                view?.tvPay4?.visibility = View.VISIBLE
                view?.tvPrice4?.visibility = View.VISIBLE
                view?.tvPay4?.text = productList[3].title
                view?.tvPrice4?.text = productList[3].product.price
                view?.tvOriginalPrice4?.text = productList[3].originPrice
                view?.tvOriginalPrice4?.visibility =
                    if (productList[3].originPrice.isEmpty()) View.GONE else View.VISIBLE

                setTextViewStrikeThru(view?.tvOriginalPrice4)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getSvipIsVipProductLists() {
        lifecycleScope.launch {
            productList = withContext(Dispatchers.IO) {
                viewModel.getSvipIsVipProductLists()
            }
            val productList = productList ?: return@launch

            //******************界面布局******************/
            val view = binding?.clVipSub

            if (productList.size >= 1) {
                // Applies the same p546 title check as the default list before the first slot is
                // filled.
                if (productList[0].title == App.instance.getString(R.string.p546)) {
                    binding?.tvTips?.visibility = View.GONE
                }

                setFirstProduct(productList[0].product, view)
            }

            if (productList.size >= 2) {
                view?.clPay2?.visibility = View.VISIBLE
                setVipProduct(
                    productList[1].product,
                    view?.tvPay2,
                    view?.tvPrice2,
                    view?.tvDes2
                )
            }

            if (productList.size >= 3) {
                view?.clPay3?.visibility = View.VISIBLE
                setVipProduct(
                    productList[2].product,
                    view?.tvPay3,
                    view?.tvPrice3,
                    view?.tvDes3
                )
            }

            if (productList.size >= 4) {
                view?.clPay4?.visibility = View.VISIBLE
                setVipProduct(
                    productList[3].product,
                    view?.tvPay4,
                    view?.tvPrice4,
                    view?.tvDes4
                )
            }
        }
    }

    /**
     * Waits 500 ms in lifecycleScope before building the animation; if the fragment's lifecycle
     * ends first, the coroutine is cancelled and no animation is created.
     */
    private fun initFlashAnim() {
        lifecycleScope.launch {
            delay(500)
            startFlashAnim()
        }
    }

    private fun startFlashAnim() {
        // Picks the flash image on the same isVip condition that initData uses, so the shine runs
        // on the visible panel.
        val binding = if (App.instance.isVip) {
            binding?.clVipSub?.ivPayBtnFlash
        } else {
            binding?.clSub?.ivPayBtnFlash
        }

        binding?.let {
            val start = binding.translationX
            // The animation moves from the current translationX to the x972 dimension minus half
            // the image's width.
            val end = resources.getDimension(CropR.dimen.x972) - binding.width / 2

            payBtnFlashAnim = AnimatorSet()
            // Each 1500 ms pass restarts from start, so the shine sweeps in one direction only and
            // then jumps back.
            val anim1 = ObjectAnimator.ofFloat(binding, "translationX", start, end).apply {
                duration = 1500
                interpolator = FastOutSlowInInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }

            val anim2 =
                ObjectAnimator.ofFloat(binding, "alpha", 0f, 1f, 1f, 1f, 0f).apply {
                    duration = 1500
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                }

            // Both children start together and repeat forever, so the set never ends on its own;
            // only onDestroyView cancels it.
            payBtnFlashAnim?.play(anim1)?.with(anim2)
            payBtnFlashAnim?.start()
        }
    }

    override fun viewLoading(show: Boolean) {
        lifecycleScope.launch {
            (activity as VipActivity).isShowLoading = show
            binding?.includeLoading?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * ORs in the strike-through flag, keeping the other paint flags; when textView is null, the
     * safe-call assignment skips the right-hand side entirely.
     */
    private fun setTextViewStrikeThru(textView: AppCompatTextView?) {
        textView?.paintFlags =
            textView?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun startPay(index: Int) {
        productList?.let {
            // An index past the end of the list, or a list that has not loaded yet, makes the tap
            // do nothing.
            if (it.size > index) {
                pay(it[index].product.id, it[index].product.type)
            }
        }
    }

    /**
     * Shows exactly one panel based on isVip, then loads the matching list, so the panel filled is
     * always the one on screen.
     */
    override fun initData() {
        binding?.clSub?.clContainer?.visibility = if (App.instance.isVip) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding?.clVipSub?.clContainer?.visibility = if (App.instance.isVip) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (App.instance.isVip) {
            getSvipIsVipProductLists()
        } else {
            getSvipDefaultProductLists()
        }
    }

    /**
     * Backed by vipPage, which is stored and returned without any other effect.
     */
    override var isVipPage: Boolean
        get() = vipPage

        set(isVipPage) {
        vipPage = isVipPage
    }

    /**
     * The safe cast makes this a no-op when the host is not a VipActivity; payCancel and payFail
     * forward the same way.
     */
    override fun paySuccess() {
        (activity as? VipActivity)?.paySuccess()
    }

    override fun payCancel() {
        (activity as? VipActivity)?.payCancel()
    }

    override fun payFail() {
        (activity as? VipActivity)?.payFail()
    }

    /**
     * Supplies the layout whose views initView looks up by id.
     */
    override fun layoutRes() = AppR.layout.fragment_svip_sub_info
}
