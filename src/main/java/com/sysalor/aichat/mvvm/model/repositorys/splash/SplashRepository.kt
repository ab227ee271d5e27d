/*
 * Runs the splash screen's startup work through one lazily created singleton: refreshing free-plan
 * and remote configuration, checking purchases to set the app-wide VIP flag, and reading the
 * guide-page preference. Each suspend method switches to the IO dispatcher, so callers may start
 * them from the main thread; nothing here enforces an order among them.
 */
package com.sysalor.aichat.mvvm.model.repositorys.splash

import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.R
import com.sysalor.common.util.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashRepository {

    companion object {
        private var instance: SplashRepository? = null

        /**
         * The second null check inside the lock stops two threads that both passed the first check
         * from creating two instances.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: SplashRepository().also { instance = it }
        }
    }

    fun getSplashTexts() = listOf(
        App.getApp().resources.getString(R.string.p825),
        App.getApp().resources.getString(R.string.p826)
    )

    suspend fun updateFreePlanConfig() {
        withContext(Dispatchers.IO) {
            FreePlanRepository.getInstance().updateFreePlan()
        }
    }

    suspend fun updateRemoteConfig() = withContext(Dispatchers.IO) {
        AppRemoteConfigs.getInstance().fetchConfigs()
    }

    suspend fun updateVipConfig() = withContext(Dispatchers.IO) {
        // No billing client yet means no active subscription or purchase
        val hasActiveSubscriptionOrPurchase =
            BillingManager.billingClient?.hasActiveSubscriptionOrPurchase() ?: false
        // The flag is stored on App before being returned, so it is updated even when the caller
        // ignores the result.
        App.getApp().isVip = hasActiveSubscriptionOrPurchase
        hasActiveSubscriptionOrPurchase
    }

    suspend fun showGuidePage() = withContext(Dispatchers.IO) {
        SPUtil.getSP("SP_GUIDE_SHOW", true)
    }
}
