/*
 * A VIP subscription screen that binds its views by hand, shows the products in a list that does
 * not scroll, keeps the chosen product in the shared view model and starts a payment when the pay
 * area is tapped. initView checks that every view it needs is present and builds the binding. It
 * then sets up the click and selected-product listeners, loads the products on an IO thread and
 * starts two looping animations after a short delay. The animations pause and resume with the
 * fragment and are cancelled, together with the binding, in onDestroyView.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.adapter.vip.VipMainSubAdapter
import com.sysalor.common.util.ClickUtil
import androidx.viewbinding.ViewBindings
import databinding.FragmentVipSubInfoPlanbBinding
import interpolator.FlashInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipSubInfoPlanBFragment : BaseVipFragment(), View.OnClickListener {
    //region properties
    var binding: FragmentVipSubInfoPlanbBinding? = null
    var productAdapter: VipMainSubAdapter? = null // 产品列表适配器 / Product list adapter
    private var flashAnim: AnimatorSet? = null
    private var anim: ObjectAnimator? = null
    //endregion

    //region override
    override fun layoutRes(): Int {
        return R.layout.fragment_vip_sub_info_planb
    }

    override fun initView(rootView: View) {
        // Every required view must be present, otherwise binding fails with the missing view's resource name
        fun missingView(id: Int): Nothing {
            // Returns Nothing, so each ?: branch below type-checks as the view type while the
            // missing id's resource name goes into the exception.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val clPay = ViewBindings.findChildViewById(rootView, R.id.cl_pay) as ConstraintLayout? ?: missingView(R.id.cl_pay)
        // Views whose result is not kept are only checked for presence; a layout without them
        // fails here and not later.
        ViewBindings.findChildViewById(rootView, R.id.cl_pay_1) as ConstraintLayout? ?: missingView(R.id.cl_pay_1)
        ViewBindings.findChildViewById(rootView, R.id.cl_vip_main_bottom) as ConstraintLayout? ?: missingView(R.id.cl_vip_main_bottom)
        ViewBindings.findChildViewById(rootView, R.id.constraintLayout) as ConstraintLayout? ?: missingView(R.id.constraintLayout)
        val includeLoading = ViewBindings.findChildViewById<View>(rootView, R.id.include_loading) ?: missingView(R.id.include_loading)
        ViewBindings.findChildViewById(rootView, R.id.iv_logo) as AppCompatImageView? ?: missingView(R.id.iv_logo)
        val ivPayBtnFlash = ViewBindings.findChildViewById(rootView, R.id.iv_pay_btn_flash) as AppCompatImageView?
            ?: missingView(R.id.iv_pay_btn_flash)
        val ivRightIcon = ViewBindings.findChildViewById(rootView, R.id.iv_right_icon) as AppCompatImageView?
            ?: missingView(R.id.iv_right_icon)
        ViewBindings.findChildViewById(rootView, R.id.iv_svip_bg) as AppCompatImageView? ?: missingView(R.id.iv_svip_bg)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_1) as AppCompatImageView? ?: missingView(R.id.iv_tips_1)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_2) as AppCompatImageView? ?: missingView(R.id.iv_tips_2)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_3) as AppCompatImageView? ?: missingView(R.id.iv_tips_3)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_4) as AppCompatImageView? ?: missingView(R.id.iv_tips_4)
        ViewBindings.findChildViewById(rootView, R.id.iv_tips_5) as AppCompatImageView? ?: missingView(R.id.iv_tips_5)
        val rvVip = ViewBindings.findChildViewById(rootView, R.id.rv_vip) as RecyclerView? ?: missingView(R.id.rv_vip)
        ViewBindings.findChildViewById(rootView, R.id.tv_1) as AppCompatTextView? ?: missingView(R.id.tv_1)
        ViewBindings.findChildViewById(rootView, R.id.tv_2) as AppCompatTextView? ?: missingView(R.id.tv_2)
        ViewBindings.findChildViewById(rootView, R.id.tv_3) as AppCompatTextView? ?: missingView(R.id.tv_3)
        ViewBindings.findChildViewById(rootView, R.id.tv_4) as AppCompatTextView? ?: missingView(R.id.tv_4)
        ViewBindings.findChildViewById(rootView, R.id.tv_5) as AppCompatTextView? ?: missingView(R.id.tv_5)
        ViewBindings.findChildViewById(rootView, R.id.tv_des) as AppCompatTextView? ?: missingView(R.id.tv_des)
        ViewBindings.findChildViewById(rootView, R.id.tv_pay) as AppCompatTextView? ?: missingView(R.id.tv_pay)
        val tvProductInfo = ViewBindings.findChildViewById(rootView, R.id.tv_product_info) as AppCompatTextView?
            ?: missingView(R.id.tv_product_info)
        val tvTips = ViewBindings.findChildViewById(rootView, com.sysalor.common.R.id.tv_tips) as AppCompatTextView?
            ?: missingView(com.sysalor.common.R.id.tv_tips)
        // Only the eight views used elsewhere are stored; the cast throws ClassCastException if
        // the layout root is not a ConstraintLayout.
        binding = FragmentVipSubInfoPlanbBinding(
            rootView as ConstraintLayout,
            clPay,
            includeLoading,
            ivPayBtnFlash,
            ivRightIcon,
            rvVip,
            tvProductInfo,
            tvTips
        )
        // These steps read binding, so they must run after it is assigned.
        initListener()
        initProductRecyclerView()
        initFlashAnim()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Both animators are still null during the 500 ms delay in initFlashAnim, so an early
        // resume does nothing.
        if (flashAnim?.isRunning == true) flashAnim?.resume()
        if (anim?.isRunning == true) anim?.resume()
    }

    override fun onPause() {
        super.onPause()
        flashAnim?.pause()
        anim?.pause()
    }

    override fun onDestroyView() {
        // Cancelling stops the infinite repeats, and nulling the fields keeps a later onPause or
        // onResume from touching animators of the destroyed view.
        flashAnim?.cancel()
        flashAnim?.removeAllListeners()
        flashAnim = null
        anim?.cancel()
        anim = null
        binding = null
        super.onDestroyView()
    }

    override fun viewLoading(show: Boolean) {
        // Sets the host's loading flag and shows or hides the local loading overlay in one
        // main-thread step; the cast to VipActivity is not checked here.
        lifecycleScope.launch {
            (activity as VipActivity).apply {
                isShowLoading = show
                this@VipSubInfoPlanBFragment.binding?.includeLoading?.isVisible = show
            }
        }
    }

    /**
     * Pay results go to the host activity and are dropped if the host is not a VipActivity.
     */
    override fun paySuccess() {
        (activity as? VipActivity)?.paySuccess()
    }

    override fun payFail() {
        (activity as? VipActivity)?.payFail()
    }

    override fun payCancel() {
        (activity as? VipActivity)?.payCancel()
    }

    override fun pageName(): Int {
        return com.sysalor.common.R.string.anal_buy
    }

    //endregion
    //region private
    private fun initListener() {
        binding?.clPay?.setOnClickListener(this)
        // Collecting on the view lifecycle stops the collector when the view is destroyed, so it
        // never outlives binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedProductFlow.collect { product ->
                if (product != null) {
                    // Keeps the items that are selected and whose title equals the p546 string; if
                    // there is exactly one, for example the selected row carries that title, the
                    // tip is hidden.
                    val vipSubItemBeans = productAdapter
                        ?.data
                        ?.filter { it.title == App.instance.getString(com.sysalor.common.R.string.p546) && it.select }
                    // 设置底部提示 / Set bottom hint
                    if (vipSubItemBeans != null && vipSubItemBeans.size == 1) {
                        binding?.tvTips?.isVisible = false
                    } else {
                        val offer = product.offer
                        // Both branches show the tip, so any product whose selected item does not
                        // match the p546 title shows it, whatever its offer type.
                        when (offer?.type) {
                            "freeTrial" -> {
                                binding?.tvTips?.isVisible = true
                            }

                            else -> {
                                binding?.tvTips?.isVisible = true
                            }
                        }
                    }
                }
            }

        }


    }

    /**
     * 初始化产品列表 / Initialize product list
     */
    private fun initProductRecyclerView() {
        productAdapter = VipMainSubAdapter()
        // Both scroll directions are turned off, so the list lays out all rows inside the page and
        // never scrolls on its own.
        binding?.rvVip?.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        binding?.rvVip?.adapter = productAdapter
        // A tap marks the row through the adapter, then passes its product to the view model and
        // shows its second description.
        productAdapter?.setOnItemClickListener { adapter, view, pos ->
            val productItemBean = adapter.getItem(pos) as VipSubItemBean
            binding?.rvVip?.let { recyclerView ->
                productAdapter?.select(recyclerView, pos)
                setBottomDes(productItemBean)
            }
        }
        // The list is read on an IO thread and the adapter is filled back on the main thread; if
        // no item has select set, setBottomDes(null) clears the chosen product and the info text.
        lifecycleScope.launch {
            // 设置适配器数据 / Set adapter data
            val values = withContext(Dispatchers.IO) {
                viewModel.getMainSubscriptionVipProductLists(false)
            }
            productAdapter?.setNewInstance(values.toMutableList())
            val selectedSubItem = productAdapter?.data?.firstOrNull { it.select }
            setBottomDes(selectedSubItem)
        }
    }

    /**
     * 设置底部提示 / Set bottom hint
     */
    private fun setBottomDes(productItemBean: VipSubItemBean?) {
        // A null bean passes a null product, which clears the selection in the view model.
        viewModel.apply {
            setSelectedProduct(
                productItemBean?.product
            )
        }
        binding?.tvProductInfo?.text = productItemBean?.secondDes

    }

    private fun startAnim() {
        // Moves the arrow icon from its current offset by the x33 dimension and back, 350 ms each
        // way, and repeats until cancelled.
        val startX = binding?.ivRightIcon?.translationX ?: 0f
        val endX = startX + resources.getDimension(com.hilyfux.crop.R.dimen.x33)
        anim = ObjectAnimator.ofFloat(binding?.ivRightIcon, "translationX", startX, endX).apply {
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }

    }

    private fun startFlashAnim() {
        val view = binding?.ivPayBtnFlash ?: return
        val startX = view.translationX
        // Integer division is applied to the width before it is subtracted, so a width of 101 px
        // takes off 50; before layout the width is 0 and nothing is taken off.
        val endX = resources.getDimension(com.hilyfux.crop.R.dimen.x900) - (binding?.ivPayBtnFlash?.width ?: 0) / 2
        // Slide and fade run side by side for 1500 ms, and each restarts on its own forever; the
        // five alpha values are evenly spaced, so the shine fades in over the first 375 ms, stays
        // fully visible and fades out over the last 375 ms.
        flashAnim = AnimatorSet().apply {
            play(
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    startX,
                    endX
                ).apply {
                    this.duration = 1500
                    interpolator = FlashInterpolator()
                    this.repeatMode = ValueAnimator.RESTART
                    this.repeatCount = ValueAnimator.INFINITE
                }
            ).with(
                ObjectAnimator.ofFloat(
                    view,
                    "alpha",
                    0f,
                    1f,
                    1f,
                    1f,
                    0f
                ).apply {
                    this.duration = 1500
                    this.repeatMode = ValueAnimator.RESTART
                    this.repeatCount = ValueAnimator.INFINITE
                }
            )

            start()
        }
    }

    private fun initFlashAnim() {
        lifecycleScope.launch {
            // The start is delayed 500 ms; if the view is gone by then, startFlashAnim returns
            // without building its set.
            delay(500)
            startFlashAnim()
            startAnim()
        }

    }


    //endregion
    //region Click listeners
    override fun onClick(v: View?) {
        // A second tap on the same view id that comes too soon is ignored, which stops duplicate
        // payments.
        if (ClickUtil.isFastDoubleClick(v?.id)) return

        when (v?.id) {
            R.id.cl_pay -> {
                // The first selected row decides the purchase; with no selection the tap does
                // nothing.
                val vipSubItemBeans = productAdapter?.data?.firstOrNull { it.select }
                if (vipSubItemBeans != null) {
                    pay(vipSubItemBeans.product.id, vipSubItemBeans.product.type)
                }

            }
        }
    }

    //endregion

    companion object {}
}
