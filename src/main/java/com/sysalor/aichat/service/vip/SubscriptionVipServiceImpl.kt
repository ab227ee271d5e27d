/*
 * Gives out activity-result launchers for VipActivity and VipPromotionActivity and starts a
 * background subscription check. Each launcher method builds a new launcher bound to the given
 * caller. ResultLauncher takes an Int and returns a Boolean, while IntentResultLauncher takes an
 * Intent and returns an Intent.
 */
package com.sysalor.aichat.service.vip

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentManager
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.old.VipPromotionActivity
import com.sysalor.router.launcher.BaseActivityResultLauncher
import launcher.IntentResultLauncher
import launcher.ResultLauncher
import com.sysalor.router.service.vip.SubscriptionVipService
import com.google.auto.service.AutoService
import billing.BillingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registered with AutoService as the SubscriptionVipService provider.
 */
@AutoService(SubscriptionVipService::class)
class SubscriptionVipServiceImpl : SubscriptionVipService {

    override fun vipMainActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>? {
        return ResultLauncher(caller, VipActivity::class.java)
    }

    override fun vipMainActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? {
        return IntentResultLauncher(caller, VipActivity::class.java)
    }

    override fun vipPromotionActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean> {
        return ResultLauncher(caller, VipPromotionActivity::class.java)
    }

    override fun vipPromotionActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? {
        return IntentResultLauncher(caller, VipPromotionActivity::class.java)
    }

    override fun showCutoutSubVipTipsDialog(
        fragmentManager: FragmentManager,
        payRequest: (Boolean) -> Unit
    ) {
    }

    /**
     * The check runs on the IO dispatcher, off the main thread. If billingClient is null nothing
     * runs, and the value from hasActiveSubscriptionOrPurchase is dropped here.
     */
    override fun updateVipInfo() {
        GlobalScope.launch(Dispatchers.IO) {
            BillingManager.billingClient?.hasActiveSubscriptionOrPurchase()
        }
    }
}
