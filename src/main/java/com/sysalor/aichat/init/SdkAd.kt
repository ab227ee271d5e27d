/*
 * Sets up the ad SDK from placement and strategy JSON. Its callbacks reload a closed placement,
 * and they record shown and rewarded ads in app data and in per-placement counts. initMobileAds
 * starts the Mobile Ads SDK on its own, on the IO dispatcher.
 */
package com.sysalor.aichat.init

import android.content.Context
import app.expr.CommonUtils
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdManager
import com.sysalor.aichat.ad.AdStrategyImpl
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.common.ad.AdJson
import com.sysalor.common.ad.preload
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 初始化广告
 */
class SdkAd : SdkModule {
    override fun initSdk(context: Context) {
        AdManager.instance.maxCount = 1
        AdConfigure.instance
            .init(
                context,
                CommonUtils(),
                AdStrategyImpl.instance,
                false,
                false,
                placementJson = AdJson.INSTANCE.getAD_CONFIG_GP(),
                strategyJson = AdJson.INSTANCE.getAD_STRATEGY_GP(),
            ) {
                onAdClose {
                    // Asks for a fresh load of the placement whose ad has just closed.
                    preload(it.placement)
                }
                onAdShow { adBean ->
                    GlobalScope.launch {
                        if (adBean.adType == "splash") {
                            AppDataInfoManager.instance.addShowSplashAdCount()
                        }
                        AppDataInfoManager.instance.updateAppDataAd(adBean.adType)
                        val adStrategy = AdStrategyImpl.instance
                        // A placement missing from the map counts from 0, so its first show stores
                        // 1 and its second stores 2.
                        adStrategy.adShowCounts[adBean.placement] =
                            (adStrategy.adShowCounts[adBean.placement] ?: 0) + 1
                    }
                }
                onAdRewarded {
                    GlobalScope.launch {
                        AppDataInfoManager.instance.addShowRewardAdCount()
                    }
                }
            }
    }

    suspend fun initMobileAds(context: Context) {
        // The function suspends until MobileAds.initialize returns on an IO thread.
        withContext(Dispatchers.IO) {
            MobileAds.initialize(context)
        }
    }
}
