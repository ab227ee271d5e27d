/*
 * Keeps one row of usage counters per day (launches, shares, ad impressions by type, dialog and
 * reward-prompt displays) in a DAO keyed by the current time formatted as "yyyy-MM-dd", and
 * decides from those counters whether prompts should appear. Each add method switches to the IO
 * dispatcher, loads today's row through getTodayData, bumps one field and writes it back with
 * saveAppData. initTodayInfo creates today's row after clearing all older rows, so it must run
 * first; until then the add methods drop their increments silently. The show/should methods
 * combine the VIP flag, remote switches and today's counts.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.model.repositorys.vip.OneTimeProductRepository
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import app.chat.dao.AppDataDao
import entity.AppDataInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import org.json.JSONObject

class AppDataInfoManager {
    /**
     * Fetched once when the singleton is built; every read and write below goes through this DAO.
     */
    var dao: AppDataDao = AppDatabase.getInstance(App.getInstance()).appDataDao()

    /**
     * 增加退出聊天次数
     */
    suspend fun addExitChatCount() {
        withContext(Dispatchers.IO) {
            // The rating flag is reset even when no row exists for today, because this line runs
            // before the lookup.
            SPUtil.setSP("show_rating", false)
            // Null means initTodayInfo has not created today's row yet, so the exit is not
            // counted.
            getTodayData()?.let {
                it.exitChatCount = it.exitChatCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 增加分享次数
     */
    suspend fun addShareCount() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.shareCount = it.shareCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 观看奖励广告，增加次数
     */
    suspend fun addShowRewardAdCount() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.rewardedVideoAdCount++
                saveAppData(it)
            }
        }
    }

    /**
     * 开屏广告展示，增加次数
     */
    suspend fun addShowSplashAdCount() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.splashAdCount++
                saveAppData(it)
            }
        }
    }

    /**
     * Raises the same shareCount as addShareCount, so both calls feed shareShowFeedback and
     * shareShowVipPromotion.
     */
    suspend fun addShareEntryCount() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.shareCount = it.shareCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     *  分享后展示意见征集，增加展示次数
     */
    suspend fun addShareShowOpinionCollection() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.shareShowOpinionCount = it.shareShowOpinionCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 增加显示横幅广告统计
     */
    suspend fun addShowBannerAdCount() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.bannerAdCount = it.bannerAdCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 增加显示插屏广告统计
     */
    suspend fun addShowInterstitialCount() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.interstitialAdCount = it.interstitialAdCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 增加显示原生广告统计
     */
    suspend fun addShowNativeAdCount() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.nativeAdCount = it.nativeAdCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 导出后展示一次性购买弹窗,增加记录次数
     */
    suspend fun addShowOneTimeByExport() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.oneTimeByExportCount = it.oneTimeByExportCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 移除广告弹窗次数统计
     */
    suspend fun addShowRemoveAdDialog() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.removeAdDialogCount = it.removeAdDialogCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 添加信用点奖励——奖励反馈
     */
    suspend fun addShowRewardAfterFeedback() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.rewardAfterFeedbackCount = it.rewardAfterFeedbackCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 添加信用点奖励——奖励保存
     */
    suspend fun addShowRewardAfterSave() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.rewardAfterSaveCount = it.rewardAfterSaveCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * 添加信用点奖励——奖励分享
     */
    suspend fun addShowRewardAfterShare() {
        withContext(Dispatchers.IO) {
            getTodayData()?.let {
                it.rewardAfterShareCount = it.rewardAfterShareCount + 1
                saveAppData(it)
            }
        }
    }

    /**
     * Matches rows on the date string only, so a row from a previous day is never returned and
     * counters effectively restart each day.
     */
    suspend fun getTodayData(): AppDataInfo? = withContext(Dispatchers.IO) {
        return@withContext dao.findByEntryTime(
            DateUtil.getTime(
                System.currentTimeMillis(), "yyyy-MM-dd"
            )
        )
    }

    suspend fun initTodayInfo() {
        withContext(Dispatchers.IO) {
            // A row already exists for today, so this is a repeat launch and only launchCount
            // grows.
            getTodayData()?.let {
                it.launchCount = it.launchCount + 1
                saveAppData(it)
            } ?: let {
                // 没有今天的数据，在数据库中清空旧数据
                Logger.tag("App 使用数据")
                Logger.log("清空老数据")
                // Deletes every stored row, so the table holds at most today's row afterwards.
                dao.clear()
                // Other counters keep AppDataInfo's defaults; the add methods increment from
                // there.
                val appDataInfo = AppDataInfo().apply {
                    date = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
                    launchCount = 1
                }
                saveAppData(appDataInfo)
            }
        }
    }

    /**
     * Not a suspend function and does no dispatcher switch, so callers invoke it inside their IO
     * block; insert is used both for fresh rows and for rows loaded from getTodayData.
     */
    fun saveAppData(appDataInfo: AppDataInfo) {
        dao.insert(appDataInfo)
        Logger.tag("App 使用数据")
        Logger.log(appDataInfo.toString())
    }

    suspend fun updateAppDataAd(adType: String) {
        withContext(Dispatchers.IO) {
            // Unlike the add methods, a missing row is created here, without the clear done by
            // initTodayInfo.
            val appDataInfo = getTodayData() ?: AppDataInfo().apply {
                date = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
            }
            // Matching is exact and case-sensitive; an unknown adType changes no counter but the
            // row is still saved, which creates today's row if it was absent.
            when (adType) {
                "banner" -> {
                    appDataInfo.bannerAdCount = appDataInfo.bannerAdCount + 1
                }
                "native" -> {
                    appDataInfo.nativeAdCount = appDataInfo.nativeAdCount + 1
                }
                "splash" -> {
                    appDataInfo.splashAdCount = appDataInfo.splashAdCount + 1
                }
                "interstitial" -> {
                    appDataInfo.interstitialAdCount = appDataInfo.interstitialAdCount + 1
                }
                "rewardedvideo" -> {
                    appDataInfo.rewardedVideoAdCount = appDataInfo.rewardedVideoAdCount + 1
                }
                "rewardedInterstitial" -> {
                    appDataInfo.rewardedInterstitialAdCount =
                        appDataInfo.rewardedInterstitialAdCount + 1
                }
            }
            saveAppData(appDataInfo)
        }
    }

    /**
     * After initTodayInfo this list holds only today's row.
     */
    suspend fun getAppDataInfoList(): List<AppDataInfo> = withContext(Dispatchers.IO) {
        return@withContext dao.getAll()
    }

    /**
     * 是否展示意见反馈
     */
    suspend fun shareShowFeedback(): Boolean = withContext(Dispatchers.IO) {
        getTodayData()?.let {
            // True on the first and third share of the day, e.g. counts 1 and 3 give true, 2 and 4
            // give false.
            return@withContext it.shareCount == 1 || it.shareCount == 3
        }
        false
    }

    /**
     * 分享展示意见征集
     */
    suspend fun shareShowOpinionCollection(): Boolean = withContext(Dispatchers.IO) {
        getTodayData()?.let {
            // Stays true until addShareShowOpinionCollection has recorded one display today.
            return@withContext it.shareShowOpinionCount < 1
        }
        false
    }

    /**
     * 分享次数小于 9 时偶数次展示，大于 9 后每 5 次展示一次
     */
    suspend fun shareShowVipPromotion(): Boolean = withContext(Dispatchers.IO) {
        if (App.getInstance().vip) return@withContext false
        getTodayData()?.let {
            val shareCount = it.shareCount
            // Below 9, even counts pass: 0, 2, 4, 6, 8. A count of exactly 9 falls through to
            // false.
            if (shareCount < 9) {
                return@withContext shareCount % 2 == 0
            } else if (shareCount > 9) {
                // Above 9, e.g. 13, 18, 23 pass because 13 - 8 = 5 and 18 - 8 = 10.
                return@withContext (shareCount - 8) % 5 == 0
            }
        }
        false
    }

    /**
     * 导出后展示一次性购买(开关控制+每天一次+最后一次机会)
     */
    suspend fun showOneTimeByExport(): Boolean = withContext(Dispatchers.IO) {
        if (App.getInstance().vip) return@withContext false

        // Any parse failure or a missing payment_switch key counts as switched off.
        val oneTimePaymentEnable = try {
            JSONObject(OneTimeProductRepository.getInstance().getOneTimePaymentStrategy())
                .getBoolean("payment_switch")
        } catch (e: Throwable) {
            false
        }
        // A missing free-plan record counts as 0 available uses, so it does not block the dialog.
        if (!oneTimePaymentEnable) return@withContext false
        // 可用免费次数不少于 2 时不展示
        if (FreePlanRepository.getInstance().getLocalFreePlanInfo()
                ?.availableCount() ?: 0 >= 2
        ) return@withContext false

        // Allows one display per day: true only while oneTimeByExportCount is still 0.
        getTodayData()?.let {
            return@withContext it.oneTimeByExportCount < 1
        }
        false
    }

    /**
     * 广告移除免广订阅界面
     */
    suspend fun showRemoveAdSubVip(): Boolean {
        // No dispatcher switch here; getTodayData moves the database read to IO. The remote switch
        // counts as on when unset.
        if (!AppRemoteConfigs.getInstance().getBoolean("ad_remove_switch", true)) {
            return false
        }
        getTodayData()?.let {
            // True only when the dialog has not been shown today and today's interstitial count is
            // 1 or 2; a count of 0 or 3 gives false.
            return it.removeAdDialogCount < 1 && it.interstitialAdCount in 1..2
        }
        return false
    }

    /**
     * 添加信用点奖励——奖励反馈
     */
    suspend fun showRewardAfterFeedback(): Boolean = withContext(Dispatchers.IO) {
        if (App.getInstance().vip) return@withContext false

        if (!AppRemoteConfigs.getInstance()
                .getBoolean("add_reward_credits", true)
        ) {
            return@withContext false
        }
        getTodayData()?.let {
            // Only an exact count of 1, reached through addShowRewardAfterFeedback, passes;
            // bumping it to 2 and saving makes later calls return false for the rest of the day.
            if (it.rewardAfterFeedbackCount == 1) {
                it.rewardAfterFeedbackCount++
                saveAppData(it)
                return@withContext true
            }
        }
        false
    }

    /**
     * 添加信用点奖励——奖励保存
     */
    suspend fun showRewardAfterSave(): Boolean = withContext(Dispatchers.IO) {
        if (App.getInstance().vip) return@withContext false

        if (!AppRemoteConfigs.getInstance()
                .getBoolean("add_reward_credits", true)
        ) {
            return@withContext false
        }
        getTodayData()?.let {
            // Same one-shot pattern as showRewardAfterFeedback, driven by addShowRewardAfterSave.
            if (it.rewardAfterSaveCount == 1) {
                it.rewardAfterSaveCount++
                saveAppData(it)
                return@withContext true
            }
        }
        false
    }

    /**
     * 添加信用点奖励——奖励分享
     */
    suspend fun showRewardAfterShare(): Boolean = withContext(Dispatchers.IO) {
        if (App.getInstance().vip) return@withContext false

        if (!AppRemoteConfigs.getInstance()
                .getBoolean("add_reward_credits", true)
        ) {
            return@withContext false
        }
        getTodayData()?.let {
            // Same one-shot pattern, driven by addShowRewardAfterShare.
            if (it.rewardAfterShareCount == 1) {
                it.rewardAfterShareCount++
                saveAppData(it)
                return@withContext true
            }
        }
        false
    }

    companion object {
        /**
         * Renames the JVM getter to instance() so it does not clash with the explicit
         * getInstance() below; lazy initialisation is synchronized by default, so one manager is
         * shared.
         */
        @get:JvmName("instance")
        val instance by lazy { AppDataInfoManager() }

        fun getInstance() = instance
    }
}
