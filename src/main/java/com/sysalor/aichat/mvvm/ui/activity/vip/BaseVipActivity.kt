/*
 * Base class for subscription screens. It reads the entry position and expert details from the
 * launching intent and logs page start, close, pay-confirm and success events under a vip or svip
 * prefix. It starts purchases through BillingManager and routes result codes to the abstract
 * paySuccess, payCancel and payFail hooks. The loading flag set by viewLoading holds back
 * navigation until a result arrives, and caught errors go to handleException, which reports them
 * and closes the screen.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.viewmodel.vip.SubscriptionVipViewModel
import com.sysalor.common.R
import com.sysalor.common.analytics.AnalyticsMap
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import launcher.SvipPageLauncher
import launcher.VipPageLauncher
import purchase.PurchaseListener

abstract class BaseVipActivity : BaseActivity(), PurchaseListener {
    /**
     * Entry position from the intent, default 0; the values -1, -2 and 10057 skip the
     * position-based analytics event at every place it is checked.
     */
    var clickPos = 0
    /**
     * Stays empty unless the intent carried an expert id; otherwise it is title_id, e.g. title
     * "Cats" with id 7 gives "Cats_7", which adds one more analytics event per action.
     */
    var expertAnal = ""

    val viewModel by viewModels<SubscriptionVipViewModel>()

    val vipFreeTrialLauncher = VipPageLauncher(this, VipFreeTrialActivity::class.java)
    val svipFreeTrialLauncher = SvipPageLauncher(this, SvipFreeTrialActivity::class.java)
    val vipRedeemLauncher = VipPageLauncher(this, VipPayRedeemActivity::class.java)
    val svipRedeemLauncher = SvipPageLauncher(this, SvipPayRedeemActivity::class.java)

    /**
     * Set only through viewLoading; true after result code -2, which makes onBackPressed ignore
     * back presses from non-VIP users.
     */
    open var isShowLoading = false

    open var isVipPage = true

    /**
     * Analytics category: the vip string while isVipPage is true, the svip string otherwise.
     */
    private fun prefix(): String {
        return if (isVipPage) {
            R.string.anal_vip.resToString()
        } else {
            R.string.anal_svip.resToString()
        }
    }

    override fun handleException(t: Thread, e: Throwable) {
        // Reporting runs in a separately launched coroutine, so finish runs without waiting for
        // Crashlytics.
        GlobalScope.launch {
            FirebaseCrashlytics.getInstance().run {
                setCustomKey("反馈问题", "vip界面崩溃")
                recordException(e)
            }
        }

        finish()
    }

    abstract fun paySuccess()
    abstract fun payCancel()
    abstract fun payFail()

    override fun onBackPressed() {
        try {
            // Back is ignored while loading unless the user is already VIP; otherwise the screen
            // returns RESULT_OK whether or not anything was bought.
            if (!App.getInstance().isVip && isShowLoading) return
            setResult(RESULT_OK)
            finish()
        } catch (e: Throwable) {
            handleException(Thread.currentThread(), e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            clickPos = intent.getIntExtra("intent_click_position", 0)
            // -1 means no expert id was sent, so expertAnal stays empty.
            val expertId = intent.getIntExtra("intent_expert_id", -1)
            val expertThemePackageTitle = intent.getStringExtra("intent_theme_package_title")
            if (expertId != -1) {
                expertAnal = "${expertThemePackageTitle}_${expertId}"
            }

            if (clickPos != -1 && clickPos != -2 && clickPos != 10057) {
                analysis(prefix(), AnalyticsMap.from(clickPos), R.string.anal_page_start.resToString())
            }
            if (expertAnal.isNotEmpty()) {
                analysis(prefix(), expertAnal, R.string.anal_page_start.resToString())
            }
            // The page-name event is logged unconditionally, so one open produces one to three
            // start events.
            analysis(prefix(), pageName().resToString(), R.string.anal_page_start.resToString())
        } catch (e: Throwable) {
            handleException(Thread.currentThread(), e)
        }
    }

    override fun onDestroy() {
        if (clickPos != -1 && clickPos != -2 && clickPos != 10057) {
            analysis(prefix(), AnalyticsMap.from(clickPos), R.string.anal_page_close.resToString())
        }
        if (expertAnal.isNotEmpty()) {
            analysis(R.string.anal_vip.resToString(), expertAnal, R.string.anal_page_close.resToString())
        }
        analysis(prefix(), pageName().resToString(), R.string.anal_page_close.resToString())
        super.onDestroy()
    }


    // -2 shows the loading state, 0 is a successful purchase, 1 a cancelled one; anything else fails
    override fun onPurchases(code: Int, skuId: String?, productType: String?) {
        try {
            when (code) {
                1 -> {
                    viewLoading(false)
                    payCancel()
                }
                // Success logs the same one to three events as page start, under the success
                // label, before hiding loading and calling the subclass hook.
                0 -> {
                    if (clickPos != -1 && clickPos != -2 && clickPos != 10057) {
                        analysis(prefix(), AnalyticsMap.from(clickPos), R.string.anal_sub_success.resToString())
                    }
                    if (expertAnal.isNotEmpty()) {
                        analysis(prefix(), expertAnal, R.string.anal_sub_success.resToString())
                    }
                    analysis(prefix(), pageName().resToString(), R.string.anal_sub_success.resToString())
                    viewLoading(false)
                    paySuccess()
                }
                -2 -> {
                    // Only turns loading on and calls no hook, so a later result code is what
                    // clears isShowLoading.
                    viewLoading(true)
                }
                else -> {
                    viewLoading(false)
                    payFail()
                }
            }
        } catch (e: Throwable) {
            handleException(Thread.currentThread(), e)
        }
    }

    override fun onStop() {
        // Clears the billing client's purchase listener as the screen stops, so results that
        // arrive while it is stopped do not reach onPurchases through that field.
        BillingManager.billingClient?.purchaseListener = null
        super.onStop()
    }

    /**
     * An override that skips this super call leaves isShowLoading unchanged, which changes how
     * onBackPressed behaves.
     */
    open fun viewLoading(loading: Boolean) {
        isShowLoading = loading
    }

    abstract fun pageName(): Int

    open fun pay(skuId: String, productType: String) {
        try {
            if (clickPos != -1 && clickPos != -2 && clickPos != 10057) {
                analysis(
                    prefix(),
                    AnalyticsMap.from(clickPos),
                    R.string.anal_pay_confirm.resToString(),
                    R.string.anal_click.resToString()
                )
            }
            if (expertAnal.isNotEmpty()) {
                analysis(
                    prefix(),
                    expertAnal,
                    R.string.anal_pay_confirm.resToString(),
                    R.string.anal_click.resToString()
                )
            }
            analysis(prefix(), pageName().resToString(), R.string.anal_pay_confirm.resToString(), R.string.anal_click.resToString())
            // Runs in lifecycleScope, so the launch is cancelled when the activity is destroyed;
            // the activity is passed weakly for the flow and directly as the PurchaseListener that
            // receives onPurchases.
            lifecycleScope.launch {
                BillingManager.actions.launchPurchaseFlow(WeakReference(this@BaseVipActivity), skuId, productType, this@BaseVipActivity)
            }
        } catch (e: Throwable) {
            handleException(Thread.currentThread(), e)
        }
    }
}
