/*
 * Runs the membership purchase screen, where two tabs switch between a VIP page and an SVIP page
 * inside the fl_container frame. Each tab shows either an account info fragment or a subscription
 * offer fragment, depending on App.instance.isVip. The isSvipPage flag is set by the tab clicks
 * and decides which launchers, purchase checks and fragments the later steps use: restore, back,
 * redeem and the pay callbacks. Leaving the screen as a non-member first goes through the free
 * trial offer, and setResult ends every exit path. The paySuccess, payCancel and payFail overrides
 * answer purchase results from BaseVipActivity.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.mvvm.ui.fragment.vip.SvipSubInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.SvipUserInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipSubInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipSubInfoPlanBFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipUserInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipUserInfoPlanBFragment
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.ToastUtil
import billing.BillingManager
import databinding.ActivityVipBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.common.R as CommonR

class VipActivity : BaseVipActivity(), View.OnClickListener {
    /**
     * Set to null in onDestroy, so every access goes through ?. and any coroutine or launcher
     * callback that runs after destruction does nothing to the views.
     */
    var binding: ActivityVipBinding? = null
    /**
     * Starts false and changes only in the tv_vip and tv_svip branches of onClick.
     */
    private var isSvipPage = false

    companion object {}

    override fun pageName(): Int {
        return CommonR.string.anal_buy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityVipBinding = ActivityVipBinding.inflate(layoutInflater)
        binding = activityVipBinding
        setContentView(activityVipBinding.root)
        // A failure in view or fragment setup goes to handleException on the current thread
        // instead of crashing onCreate.
        try {
            StatusBarUtil.setTranslucentForImageView(this, 0, null)
            StatusBarUtil.setDarkMode(this)
            initView()
            initFragment()
        } catch (e: Throwable) {
            handleException(Thread.currentThread(), e)
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun showVipRedeem() {
        lifecycleScope.launch {
            // isRedeem runs on the IO dispatcher, and the redeem launcher opens only when it
            // returns true; otherwise cancel and fail leave the page as it is.
            if (withContext(Dispatchers.IO) {
                    viewModel.isRedeem()
                }
            ) {
                if (isSvipPage) {
                    svipRedeemLauncher.launch(-2) {
                        // A true result means the redeem went through, so the account page for the
                        // current tab replaces the offer.
                        if (it) {
                            showSvipUserInfo()
                        }
                    }
                } else {
                    vipRedeemLauncher.launch(-2) {
                        if (it) {
                            showVipUserInfo()
                        }
                    }
                }
            }
        }
    }

    private fun showFreeTrail() {
        lifecycleScope.launch {
            // When no free trial may be shown, the screen closes at once through setResult.
            if (!SubscriptionVipRepository.instance.showFreeTrial()) {
                setResult()
            } else {
                // The count is recorded before the launcher opens, so it also counts offers that
                // the user declines.
                viewModel.recordFreeTrialCount()
                when (isSvipPage) {
                    true -> svipFreeTrialLauncher.launch(-1) {
                        if (it) {
                            // Accepting the trial clicks the current tab again, so onClick re-runs
                            // and rebuilds that tab's fragment from App.instance.isVip; declining
                            // closes the screen.
                            binding?.tvSvip?.performClick()
                        } else {
                            setResult()
                        }
                    }
                    false -> vipFreeTrialLauncher.launch(-1) {
                        if (it) {
                            binding?.tvVip?.performClick()
                        } else {
                            setResult()
                        }
                    }
                }
            }
        }
    }

    /**
     * Both tab branches behave the same way: members leave at once, and non-members are first
     * offered the free trial.
     */
    override fun onBackPressed() {
        if (isSvipPage) {
            if (App.instance.isVip) {
                setResult()
            } else {
                showFreeTrail()
            }
        } else {
            if (App.instance.isVip) {
                setResult()
            } else {
                showFreeTrail()
            }
        }
    }

    /**
     * Always returns RESULT_OK. Calling super.onBackPressed rather than the override is what keeps
     * this from looping back into the free trial path.
     */
    fun setResult() {
        setResult(RESULT_OK)
        val clickPos = clickPos
        // Only when clickPos is 10053 is HomeActivity started before this screen closes.
        if (clickPos == 10053) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        }
        super.onBackPressed()
    }
    
    private fun initView() {
        // Selection and stroke weight mark tvSvip as the active tab, while isSvipPage stays false
        // and initFragment shows the VIP fragments.
        binding?.tvVip?.isSelected = false
        binding?.tvSvip?.isSelected = true
        setTextBold(binding?.tvVip, 1.0f)
        setTextBold(binding?.tvSvip, 3.0f)
        binding?.tvVip?.setOnClickListener(this)
        binding?.tvSvip?.setOnClickListener(this)
        binding?.ivClose?.setOnClickListener(this)
        binding?.tvRestore?.setOnClickListener(this)
    }

    private fun initFragment() {
        if (App.instance.isVip) {
            // The close button is only forced visible for members; for non-members it keeps its
            // visibility from the layout.
            binding?.ivClose?.visibility = View.VISIBLE
            showVipUserInfo()
        } else {
            showVipSubInfo()
        }
    }

    override fun onClick(v: View?) {
        // A repeated tap on the same view id within the ClickUtil window is dropped. performClick
        // calls from other methods also pass through this check.
        if (ClickUtil.isFastDoubleClick(v?.id)) {
            return
        }
        when (v?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }

            R.id.tv_restore -> {
                restore()
            }
            
            R.id.tv_vip -> {
                analysis(CommonR.string.anal_vip_label_click)
                isSvipPage = false
                binding?.tvVip?.isSelected = true
                binding?.tvSvip?.isSelected = false
                setTextBold(binding?.tvVip, 3.0f)
                setTextBold(binding?.tvSvip, 1.0f)
                if (App.instance.isVip) {
                    showVipUserInfo()
                } else {
                    showVipSubInfo()
                }
            }

            R.id.tv_svip -> {
                analysis(CommonR.string.anal_svip_label_click)
                isSvipPage = true
                binding?.tvVip?.isSelected = false
                binding?.tvSvip?.isSelected = true
                setTextBold(binding?.tvVip, 1.0f)
                setTextBold(binding?.tvSvip, 3.0f)
                if (App.instance.isVip) {
                    showSvipUserInfo()
                } else {
                    showSvipSubInfo()
                }
            }
        }
    }

    /**
     * Draws the text with both fill and stroke, so a larger stroke makes it look heavier. Tabs use
     * 3.0 when selected and 1.0 when not.
     */
    private fun setTextBold(textView: AppCompatTextView?, width: Float) {
        textView?.paint?.let {
            it.style = Paint.Style.FILL_AND_STROKE
            it.strokeWidth = width //定义轮廓的宽度
        }
    }

    fun showSvipUserInfo() {
        // Restore is hidden on the account pages and shown on the offer pages.
        binding?.tvRestore?.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_container,
                SvipUserInfoFragment()
            ).commit()
    }

    fun showVipUserInfo() {
        binding?.tvRestore?.visibility = View.GONE

        // isPaymentSwitchOn chooses between the two account fragment variants; the offer page
        // makes the same choice in showVipSubInfo.
        if (viewModel.isPaymentSwitchOn()) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_container,
                    VipUserInfoFragment()
                ).commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_container,
                    VipUserInfoPlanBFragment()
                ).commit()
        }
    }

    private fun showSvipSubInfo() {
        binding?.tvRestore?.visibility = View.VISIBLE

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_container,
                SvipSubInfoFragment().apply {
                    // The offer fragment gets clickPos and expertAnal under these keys, so they
                    // must match what the fragment reads.
                    arguments = Bundle().apply {
                        putInt("intent_click_position", clickPos)
                        putString("intent_expert", expertAnal)
                    }
                }
            ).commit()
    }

    private fun showVipSubInfo() {
        binding?.tvRestore?.visibility = View.VISIBLE

        if (viewModel.isPaymentSwitchOn()) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_container,
                    VipSubInfoFragment().apply {
                        arguments = Bundle().apply {
                            putInt("intent_click_position", clickPos)
                            putString("intent_expert", expertAnal)
                        }
                    }
                ).commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_container,
                    VipSubInfoPlanBFragment().apply {
                        arguments = Bundle().apply {
                            putInt("intent_click_position", clickPos)
                            putString("intent_expert", expertAnal)
                        }
                    }
                ).commit()
        }
    }

    private fun restore() {

        lifecycleScope.launch {
            // The VIP tab checks subscriptions or purchases and writes the result to
            // App.instance.isVip. The SVIP branch uses hasActivePurchaseWithRetry and does not
            // write any global flag.
            if (!isSvipPage) {
                val isVip = withContext(Dispatchers.IO) {
                    BillingManager.billingClient?.hasActiveSubscriptionOrPurchase() ?: false
                }
                App.instance.isVip = isVip
                if (isVip) {
                    // The click re-enters onClick, which now sees isVip true and shows the VIP
                    // account page.
                    binding?.tvVip?.performClick()
                    ToastUtil.longTop(CommonR.string.p821)
                } else {
                    ToastUtil.longTop(CommonR.string.not_member)
                }
            } else {
                val isSvip = withContext(Dispatchers.IO) {
                    BillingManager.billingClient?.hasActivePurchaseWithRetry() ?: false
                }
                if (isSvip) {
                    // The page that onClick shows here depends on App.instance.isVip, which this
                    // branch leaves unchanged.
                    binding?.tvSvip?.performClick()
                    ToastUtil.longTop(CommonR.string.p821)
                } else {
                    ToastUtil.longTop(CommonR.string.not_member)
                }
            }
        }
    }

    override fun paySuccess() {
        lifecycleScope.launch {
            // Returns true only when a purchase owns a lifetime product. In that case the screen
            // finishes; otherwise the current tab switches to its account page.
            if (withContext(Dispatchers.IO) {
                    val client = BillingManager.billingClient
                    var lifetimeVip = false
                    if (client != null) {
                        // Use the cached purchases when already queried, otherwise query them
                        val purchases = if (client.purchasesReady) client.purchases else client.queryPurchasesSync()
                        for (purchase in purchases) {
                            // Only the first product id of each purchase is checked, and a null
                            // ownedProductStore counts as not lifetime. The loop stops at the first
                            // lifetime match, so one lifetime purchase is enough.
                            lifetimeVip = client.ownedProductStore?.isLifetimeProduct(purchase.products[0]) ?: false
                            if (lifetimeVip) {
                                break
                            }
                        }
                    }
                    // Stays false when billingClient is null or the purchase list is empty.
                    lifetimeVip
                }
            ) {
                finish()
            } else {
                if (isSvipPage) {
                    showSvipUserInfo()
                } else {
                    showVipUserInfo()
                }
            }
        }
    }

    override fun payCancel() {
        // Cancel and fail both lead to the redeem offer for the current tab.
        showVipRedeem()
    }

    override fun payFail() {
        showVipRedeem()
    }
}
