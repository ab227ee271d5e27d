/*
 * Fetches and activates Firebase Remote Config with a default for ump_switch, and calls initialize
 * when the fetch succeeds. initialize runs in a GlobalScope coroutine: it logs an event, refreshes
 * the free plan, calls fetchActive on the billing client if one exists, and stores Value_event in
 * SPUtil as a float. Failures go to RetryOnFailureListener along with times, which bounds the
 * attempts.
 */
package com.sysalor.aichat.remote

import android.util.ArrayMap
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import billing.BillingManager

class FirebaseRemoteConfigs {
    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FirebaseRemoteConfigs()
        }

        @JvmStatic
        fun initialize() {
            GlobalScope.launch {
                App.getInstance().analysis("Firebase_请求成功")
                val freePlanRepository = FreePlanRepository.getInstance()
                freePlanRepository.updateFreePlan()
                BillingManager.billingClient?.fetchActive()

                SPUtil.setSP("value_event", FirebaseRemoteConfig.getInstance().getDouble("Value_event").toFloat())
            }
        }
    }

    fun fetchConfigs(times: Int) {
        // A count of zero or less ends the retry chain without a request.
        if (times <= 0) return

        val config = FirebaseRemoteConfig.getInstance()

        config.setDefaultsAsync(ArrayMap<String, Any>().apply {
            put("ump_switch", true)
        })

        val task = config.fetchAndActivate()

        // Only a call made with times equal to 5 logs the request event.
        if (times == 5) {
            App.getInstance().analysis("Firebase_策略请求")
        }

        task.addOnSuccessListener {
            initialize()
        }

        task.addOnFailureListener(RetryOnFailureListener(times, this))
    }
}
