/*
 * Sells one-time packs: the view model loads the products inside a lifecycle coroutine, they are
 * shown in a list that does not scroll with the first item selected, and a tap on the pay area
 * buys the selected item through the base class's pay. The selected item's title is kept as a
 * count, and on a successful payment it is added to the free plan before the page closes or a
 * no-network dialog appears. A hint icon starts sliding back and forth 500 ms after creation,
 * pauses and resumes with the page, and is cancelled on destroy.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip.old

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.activity.vip.BaseVipActivity
import com.sysalor.aichat.mvvm.ui.adapter.vip.OneTimeProductAdapter
import com.sysalor.aichat.mvvm.ui.dialog.NoNetWorkDialog
import com.sysalor.aichat.mvvm.viewmodel.vip.OneTimePaymentViewModel
import com.sysalor.common.bean.TypefaceSealed
import com.sysalor.common.bean.TypefaceSealedKt.loadTypeface
import com.sysalor.common.util.NetworkUtil
import com.sysalor.common.util.StatusBarUtil
import databinding.OneTimePaymentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @des  单次购买页
 */
class OneTimePaymentActivity : BaseVipActivity(), View.OnClickListener {


    companion object {}

    private val oneTimePaymentViewModel: OneTimePaymentViewModel by viewModels()

    private var oneTimePaymentBinding: OneTimePaymentBinding? = null

    private var oneTimeProductAdapter: OneTimeProductAdapter? = null

    private var anim: ObjectAnimator? = null

    /**
     * Count taken from the selected product's title when pay is tapped and credited in paySuccess;
     * it stays 0 if pay was never tapped with an item selected.
     */
    private var oneTimeCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oneTimePaymentBinding = OneTimePaymentBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_one_time_payment,
                null,
                false
            )
        )
        setContentView(oneTimePaymentBinding?.root)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        initListener()
        initProductList()

        // The 500 ms wait runs off the main thread, then startAnim runs back on the main scope;
        // leaving the page sooner cancels the coroutine, so the animation never starts.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(500)
            }
            startAnim()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        anim?.let {
            it.cancel()
        }
        anim = null
        // Detaches the purchase listener from the shared billing client, and the binding is
        // dropped so later null-safe calls through it do nothing.
        BillingManager.billingClient?.purchaseListener = null
        oneTimePaymentBinding = null
    }

    override fun onPause() {
        super.onPause()
        anim?.let {
            it.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // anim stays null until startAnim runs, so a resume before the delay ends does nothing.
        anim?.let {
            if (it.isRunning) {
                it.resume()
            }
        }
    }

    private fun initListener() {
        val typeface = loadTypeface(
            this, TypefaceSealed.AssetsTypeface("payment/A-Love-of-Thunder.ttf")
        )
        oneTimePaymentBinding?.textView?.setTypeface(typeface)
        oneTimePaymentBinding?.productList?.let {
            oneTimeProductAdapter?.select(it, 0)
        }

        oneTimePaymentBinding?.closeButton?.setOnClickListener(this)
        oneTimePaymentBinding?.payLayout?.setOnClickListener(this)
    }

    /**
     * Moves rightIcon from its current offset x to x plus the x33 dimension and back, 350 ms each
     * way, forever; e.g. starting at 0 with x1 = 20 px, it goes 0 to 20 and back to 0 every 700
     * ms.
     */
    private fun startAnim() {
        val x = oneTimePaymentBinding?.rightIcon?.translationX ?: 0f
        val x1 = resources.getDimension(com.hilyfux.crop.R.dimen.x33)
        val animator = ObjectAnimator.ofFloat(oneTimePaymentBinding?.rightIcon, "translationX", x, x + x1)
        animator.duration = 350
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        anim = animator
        animator.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // No enter animation; the closing page fades out with anim_alpha_out.
        overridePendingTransition(0, R.anim.anim_alpha_out)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_vip_close -> {
                onBackPressed()
            }
            R.id.cl_pay -> {
                // Buys the one item whose select flag is set; with no selection or no adapter yet,
                // nothing is charged and oneTimeCount keeps its old value.
                val bean = oneTimeProductAdapter?.data?.firstOrNull { it.select }
                bean?.let {
                    oneTimeCount = it.title
                }
                bean?.let {
                    pay(it.productId, it.productType)
                }
            }
        }
    }

    /**
     * A failed payment leaves the page open and unchanged.
     */
    override fun payFail() {
    }

    override fun paySuccess() {
        // The pack's messages go to the free plan on GlobalScope, which outlives this closing page.
        GlobalScope.launch { FreePlanRepository.getInstance().addFreeTimes(oneTimeCount) }
        // Without a network the page stays open behind a NoNetWorkDialog; otherwise it closes.
        if (!NetworkUtil.isNetWorkAvailable(App.instance)) {
            val noNetWorkDialog = NoNetWorkDialog()
            noNetWorkDialog.show(
                supportFragmentManager,
                NoNetWorkDialog.TAG
            )
        } else {
            finish()
        }
    }

    /**
     * A cancelled payment also leaves the page as it is, so another item can be chosen.
     */
    override fun payCancel() {
    }

    private fun initProductList() {
        lifecycleScope.launch {


            val products = oneTimePaymentViewModel.getOneTimePaymentInfo()

            oneTimeProductAdapter = OneTimeProductAdapter(
                products.toMutableList()
            )
            // Both scroll directions are turned off, so drags do not move the product rows.
            oneTimePaymentBinding?.productList?.layoutManager =
                object : LinearLayoutManager(App.instance) {
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }

                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }

            oneTimePaymentBinding?.productList?.adapter = oneTimeProductAdapter
            oneTimePaymentBinding?.productList?.let { list ->
                oneTimeProductAdapter?.data?.size?.let {
                    // Selects index 0 only when the list is not empty, so an empty result leaves
                    // nothing selected and pay does nothing.
                    if (it > 0) {
                        oneTimeProductAdapter?.select(list, 0)
                    }
                }
            }
            // Tapping a row moves the selection to it; onClick later reads that flag to pick the
            // product.
            oneTimeProductAdapter?.setOnItemClickListener { _, _, position ->
                oneTimePaymentBinding?.productList?.let {
                    oneTimeProductAdapter?.select(it, position)
                }
            }
        }
    }

    /**
     * Resource id of this page's name, returned to BaseVipActivity.
     */
    override fun pageName(): Int {
        return com.sysalor.common.R.string.anal_one_time_payment
    }
}
