/*
 * Exposes an optional SubscriptionVipService, loaded once on first use through AutoServiceUtil,
 * and forwards the dialog, launcher and VIP-refresh calls to it. When no implementation loads, the
 * launcher methods return null and the other methods do nothing, so callers must handle a null
 * launcher.
 */
package com.sysalor.router.service.vip.wrap

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentManager
import com.sysalor.router.launcher.BaseActivityResultLauncher
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.vip.SubscriptionVipService

object SubscriptionVipServiceWrap {

    /**
     * Public so callers can reach members that are not wrapped here; the lazy load runs at most
     * once, and a null result is kept as well.
     */
    val service: SubscriptionVipService? by lazy {
        AutoServiceUtil.load(SubscriptionVipService::class.java)
    }

    fun showCutoutSubVipTipsDialog(
        fragmentManager: FragmentManager,
        payRequest: (Boolean) -> Unit
    ) {
        service?.showCutoutSubVipTipsDialog(fragmentManager, payRequest)
    }

    fun vipMainActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>? =
        service?.vipMainActivityLauncher(caller)

    fun vipMainActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? =
        service?.vipMainActivityLauncherByIntent(caller)

    fun vipPromotionActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>? =
        service?.vipPromotionActivityLauncher(caller)

    fun vipPromotionActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? =
        service?.vipPromotionActivityLauncherByIntent(caller)

    fun updateVipInfo() {
        service?.updateVipInfo()
    }
}
