/*
 * Serves as the base for subscription dialogs and reports page events through analysis when the
 * dialog is created, when it is destroyed while the user is not VIP, and when a purchase is tapped
 * or succeeds. pay starts the billing purchase flow with this dialog as the PurchaseListener.
 * onPurchases then routes the result code to paySuccess, payCancel or payFail, which subclasses
 * implement together with pageName. onDestroyView removes the listener from the billing client.
 */
package com.sysalor.aichat.mvvm.ui.dialog.vip

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.common.R as CommonR
import com.sysalor.common.analytics.analysis
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import purchase.PurchaseListener

abstract class BaseVipDialog : BaseDialogFragment(), PurchaseListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.let {
            it.analysis(
                CommonR.string.anal_vip,
                pageName(),
                CommonR.string.anal_page_start
            )
        }
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogTranslateAnimation)
    }

    override fun onDestroy() {
        // The close event is sent only when App.instance.isVip is false at destroy time.
        if (!App.instance.isVip) {
            context?.let {
                it.analysis(
                    CommonR.string.anal_vip,
                    pageName(),
                    CommonR.string.anal_page_close
                )
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // This clears the listener on the shared billing client so purchase results stop reaching
        // this dialog once its view is destroyed.
        BillingManager.billingClient?.purchaseListener = null
        super.onDestroyView()
    }

    override fun onPurchases(code: Int, skuId: String?, skuType: String?) {
        // Code 0 counts as success and also sends the subscription-success event, 1 counts as
        // cancel, and -1 or any other value counts as failure.
        when (code) {
            0 -> {
                context?.let {
                    it.analysis(
                        CommonR.string.anal_vip,
                        pageName(),
                        CommonR.string.anal_sub_success
                    )
                }
                paySuccess()
            }
            1 -> {
                payCancel()
            }
            -1 -> {
                payFail()
            }
            else -> {
                payFail()
            }
        }
    }

    abstract fun pageName(): Int
    abstract fun payCancel()
    abstract fun paySuccess()
    abstract fun payFail()

    /**
     * 支付
     */
    fun pay(skuId: String, skuType: String) {
        context?.let {
            it.analysis(
                CommonR.string.anal_vip,
                pageName(),
                CommonR.string.anal_pay,
                CommonR.string.anal_click
            )
        }
        // The launch is tied to this fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed. requireActivity throws if the fragment is detached when the
        // coroutine runs.
        lifecycleScope.launch {
            BillingManager.actions.launchPurchaseFlow(
                WeakReference(requireActivity()),
                skuId,
                skuType,
                this@BaseVipDialog
            )
        }
    }
}
