/*
 * Keeps one locally stored free-usage plan in step with a server-side record, fetched through
 * ServiceFreePlanInfoRepository, and with a plan strategy read from remote config. updateFreePlan
 * is the routine check. It creates the local plan when none exists, pulls in new reward counts
 * while the plan is in date, and resets the server plan and rebuilds the local one once the plan
 * has expired and no uses remain. consumeFreeTimes counts one use locally first, reports it to the
 * server, queues a UsageRecordBean if the report fails, and otherwise syncs counts back.
 * addFreeTimesForStrategy is where a whole plan row is rebuilt.
 */
package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import com.sysalor.aiservice.extensions.analysis
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.freeplan.ServiceFreePlanInfo
import com.sysalor.aichat.mvvm.model.bean.vip.FreePlanStrategy
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.R
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.ToastUtil
import log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FreePlanRepository {

    companion object {
        /**
         * Built on the first getInstance call; Kotlin's default lazy mode is synchronized, so
         * concurrent first calls share one instance.
         */
        private val instance = lazy { FreePlanRepository() }

        fun getInstance() = instance.value

        var initialized = false
    }

    /**
     * Opened when the repository is constructed, so App.instance must already be set by the first
     * getInstance call.
     */
    val dao = AppDatabase.getInstance(App.instance).localFreePlanDao()

    /**
     * 增加次数
     */
    suspend fun addFreeTimes(count: Int) {
        // Does nothing when no plan is stored; otherwise adds to freeCount, e.g. 3 plus count 2 is
        // written back as 5.
        withContext(Dispatchers.IO) {
            val currentFreePlanEntity = dao.fetchPlan() ?: return@withContext
            currentFreePlanEntity.freeCount += count
            dao.insertPlan(currentFreePlanEntity)
        }
    }

    /**
     * New users read from getNewUserInfo, others from getFreePlanUsedInfo; a null answer is logged
     * and leaves the local plan untouched.
     */
    suspend fun addFreeTimesForStrategy(freePlanStrategy: FreePlanStrategy, isNewUser: Boolean) {
        withContext(Dispatchers.IO) {
            // 获取服务器端的免费计划信息
            val serviceFreePlanInfo = if (!isNewUser) {
                ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo()
            } else {
                ServiceFreePlanInfoRepository.getInstance().getNewUserInfo()
            }

            if (serviceFreePlanInfo == null) {
                AppLogger.t("免费计划")
                AppLogger.w("添加免费计划失败, 原因：服务器端获取数据失败")
                return@withContext
            }

            // The analytics event fires only on the new-user path and only when the server flags
            // is_new == 1.
            if (isNewUser && serviceFreePlanInfo.is_new == 1) {
                "邀请好友_激励成功".analysis()
            }

            // 根据回传的数据进行存储
            // 免费时长类型：周计划 7，日计划 1
            val type = Pair(5, if (freePlanStrategy.is_week) 7 else 1)
            // 开始日期
            val startDate = serviceFreePlanInfo.startTime
            // 免费时长
            val addDateResult = DateUtil.addDate(startDate, type.first, type.second)
            // The end date is startTime moved forward by 7 units for a weekly strategy or 1 for a
            // daily one, passed to DateUtil.addDate as type.first and type.second.
            val endDate = addDateResult

            val old = getLocalFreePlanInfo()
            // 激励次数用完时，提醒的标记
            val notify = !(old != null && serviceFreePlanInfo.let {
                it.excitationNumber > 0// 激励次数大于0才重置标记
                        && it.excitationNumber > old.excitationNumber
            })

            // 保存到本地
            val freePlanEntity = LocalFreePlanInfo().apply {
                isWeek = freePlanStrategy.is_week
                freeCount = freePlanStrategy.free_count
                useCount = serviceFreePlanInfo.imgNumber
                excitationNumber = serviceFreePlanInfo.excitationNumber
                planStartDate = startDate
                planEndDate = endDate

                // If the server reports more uses than free plus reward uses, freeCount is raised
                // so the sum equals useCount, e.g. free 3, reward 1 and used 6 give freeCount 5.
                val planCount = freeCount + excitationNumber
                if (planCount < useCount) {
                    freeCount = useCount - excitationNumber
                }

                // True marks the reminder as already handled; updateLocalInfoByService and the
                // notify rule above set it false when rewards grow, and updateNotifyStatus sets it
                // true.
                excitationHasNotifyUsers = notify
            }

            // The stored plan is cleared before the rebuilt one is inserted, so the new row is not
            // merged with old values.
            dao.clear()

            dao.insertPlan(freePlanEntity)

            AppLogger.t("免费计划")
            AppLogger.w("添加免费计划成功")
            AppLogger.t("免费计划")
            AppLogger.w("当前免费计划$freePlanEntity")
        }
    }

    /**
     * 消耗次数
     */
    suspend fun consumeFreeTimes() {
        withContext(Dispatchers.IO) {
            // VIP users never count uses against the plan.
            if (App.instance.isVip) {
                return@withContext
            }
            val currentFreePlanEntity = dao.fetchPlan()
            if (currentFreePlanEntity == null) {
                // With no local plan, this use is not counted; updateFreePlan only creates the
                // plan.
                updateFreePlan()
                return@withContext
            } else {
                // 本地先加
                currentFreePlanEntity.useCount++

                currentFreePlanEntity.useCount = currentFreePlanEntity.useCount
                // Saved before the network call, so the local count includes this use even if the
                // upload fails.
                dao.insertPlan(currentFreePlanEntity)

                val result = ServiceFreePlanInfoRepository.getInstance().consumeFreeTimes()
                // 上传失败
                if ("success" != result?.status) {
                    AppLogger.t("免费计划")
                    AppLogger.w("上传图片使用次数统计失败，保存到本地")
                    val record = UsageRecordBean()
                    record.recordTime = System.currentTimeMillis()
                    UsageRecordRepository.getInstance().usageRecordDao.insert(arrayOf(record))
                    return@withContext
                } else {
                    AppLogger.t("免费计划")
                    AppLogger.w("服务器端记录次数成功")
                }

                val newFreePlanInfo =
                    ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo() ?: return@withContext
                // After a successful report, server counts overwrite the local increment, so the
                // server stays the source of truth.
                currentFreePlanEntity.useCount = newFreePlanInfo.imgNumber
                currentFreePlanEntity.excitationNumber = newFreePlanInfo.excitationNumber
                dao.insertPlan(currentFreePlanEntity)

                // 免费计划的可使用次数还有则返回
                if (currentFreePlanEntity.availableExcitationCount() > 0) {
                    return@withContext
                } else {
                    AppLogger.t("免费计划")
                    AppLogger.w("可使用次数全部使用完毕,查询时间,是否重置免费计划")
                }

                // 可使用次数完了，再查询一次时间，看是否需要重置
                val newServiceFreePlanInfo =
                    ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo()
                        ?: return@withContext

                // Expiry is judged against the server's currentTime, not the device clock, and a
                // plan is still valid at exactly its end time.
                if (currentFreePlanEntity.planEndDate < newServiceFreePlanInfo.currentTime) {
                    // The server plan is reset first. The local plan is rebuilt only if the server
                    // then reports zero reward uses, using the remote strategy or the fallback
                    // FreePlanStrategy(1, true, false), as an existing user.
                    ServiceFreePlanInfoRepository.getInstance().reset()

                    withContext(Dispatchers.Main) {
                        ToastUtil.longCenter(R.string.p901)
                    }

                    val newConfig =
                        ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo()
                    if (newConfig != null && newConfig.excitationNumber == 0) {
                        var strategy =
                            AppRemoteConfigs.getInstance()
                                .getFreePlanConfig(FreePlanStrategy::class.java)
                        if (strategy != null) {
                            strategy.isReady = true
                        } else {
                            strategy =
                                FreePlanStrategy(1, true, false)
                        }
                        addFreeTimesForStrategy(strategy, false)
                    }
                }
            }
        }
    }

    /**
     * 获取本地免费计划对象
     */
    suspend fun getLocalFreePlanInfo(): LocalFreePlanInfo? {
        // Any exception from fetchPlan becomes null, so callers treat a failed read the same as no
        // stored plan.
        return try {
            dao.fetchPlan()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The remote strategy is forced to daily before the server reset. The rebuild then runs as a
     * new user, so it reads getNewUserInfo rather than the used-info record.
     */
    suspend fun reset() {
        val strategy = withContext(Dispatchers.IO) {
            var remoteStrategy = AppRemoteConfigs.getInstance()
                .getFreePlanConfig(FreePlanStrategy::class.java)
            if (remoteStrategy != null) {
                remoteStrategy.isReady = true
                remoteStrategy.is_week = false
            } else {
                remoteStrategy = FreePlanStrategy(
                    1,
                    true,
                    false
                )
            }
            return@withContext remoteStrategy
        }
        ServiceFreePlanInfoRepository.getInstance().reset()
        addFreeTimesForStrategy(strategy, true)
    }

    /**
     * 更新免费计划
     */
    suspend fun updateFreePlan() {
        // VIP users are skipped, and the strategy is marked ready when remote config supplies one.
        withContext(Dispatchers.IO) {
            if (App.instance.isVip) {
                AppLogger.t("免费计划")
                AppLogger.w("是vip, 不更新免费计划")
                return@withContext
            }

            var strategy =
                AppRemoteConfigs.getInstance().getFreePlanConfig(FreePlanStrategy::class.java)

            if (strategy != null) {
                strategy.isReady = true
            } else {
                strategy = FreePlanStrategy(1, true, false)
            }

            if (!strategy.isReady) {
                AppLogger.t("免费计划")
                AppLogger.w("未获取到 免费计划配置")
                return@withContext
            } else {
                AppLogger.t("免费计划")
                AppLogger.w("远程配置的免费计划已获取---->")
            }

            // 1. 获取本地的免费计划
            val localFreePlanEntity = dao.fetchPlan()

            // 如果是空，则新增一次数据
            if (localFreePlanEntity == null) {
                AppLogger.t("免费计划")
                AppLogger.w("本地免费计划为空，开始新增--->")
                // A missing local plan is built as a new user, and no expiry check is needed in
                // that case.
                addFreeTimesForStrategy(strategy, true)
                return@withContext
            }

            // 2. 异步去拿服务器的时间接口
            val newServiceFreePlanInfo =
                ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo() ?: return@withContext

            // 3. 当前时间 <= 结束计划时间，在免费计划的有效时长内，返回
            if (localFreePlanEntity.planEndDate >= newServiceFreePlanInfo.currentTime) {
                AppLogger.t("免费计划")
                AppLogger.w(
                    "免费计划还在有效期内，当前时间${
                        DateUtil.formatDate(newServiceFreePlanInfo.currentTime, "yyyy-MM-dd HH:mm:ss")
                    }, 到期时间${DateUtil.formatDate(localFreePlanEntity.planEndDate, "yyyy-MM-dd HH:mm:ss")}"
                )

                // 如果服务器的大于本地的，更新一下本地
                if (newServiceFreePlanInfo.excitationNumber > localFreePlanEntity.excitationNumber) {
                    updateLocalInfoByService(newServiceFreePlanInfo)
                }
                return@withContext
            } else {
                AppLogger.t("免费计划")
                AppLogger.w(
                    "当前计划已过期：当前时间:${
                        DateUtil.formatDate(newServiceFreePlanInfo.currentTime, "yyyy-MM-dd HH:mm:ss")
                    }, 记录的到期时间:${
                        DateUtil.formatDate(localFreePlanEntity.planEndDate, "yyyy-MM-dd HH:mm:ss")
                    }"
                )
            }

            // 4. 判断免费计划是否有可使用
            if (localFreePlanEntity.availableExcitationCount() > 0) {
                return@withContext
            } else {
                AppLogger.t("免费计划")
                AppLogger.w("可使用次数全部使用完毕,查询时间,是否重置免费计划")
            }

            // 5. 按规则，重置免费计划
            ServiceFreePlanInfoRepository.getInstance().reset()

            // toast 提示
            withContext(Dispatchers.Main) {
                ToastUtil.longCenter(R.string.p901)
            }

            // The same reset-then-rebuild step as in consumeFreeTimes: the local plan is rebuilt
            // only if the server shows zero reward uses after the reset.
            val newConfig =
                ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo()

            if (newConfig != null && newConfig.excitationNumber == 0) {
                var strategy =
                    AppRemoteConfigs.getInstance()
                        .getFreePlanConfig(FreePlanStrategy::class.java)

                if (strategy != null) {
                    strategy.isReady = true
                } else {
                    strategy = FreePlanStrategy(1, true, false)
                }
                addFreeTimesForStrategy(strategy, false)
            }
        }
    }

    /**
     * 根据服务器的信息，更新本地的次数，免费次数上限不更新
     */
    suspend fun updateLocalInfoByService(newServiceFreePlanInfo: ServiceFreePlanInfo?) {
        // With no argument, the server record is fetched here; if either the server record or the
        // local plan is missing, the method returns without writing.
        val newService = newServiceFreePlanInfo
            ?: ServiceFreePlanInfoRepository.getInstance().getFreePlanUsedInfo()
            ?: return

        // 获取本地的免费计划对象
        val localFreePlanEntity = getLocalFreePlanInfo()
            ?: return

        // 更新数据
        localFreePlanEntity.useCount = newService.imgNumber

        // 更新激励计划次数
        if (newService.excitationNumber > localFreePlanEntity.excitationNumber) {
            // The reward count is only ever raised, never lowered, while useCount always follows
            // the server and freeCount is not touched.
            localFreePlanEntity.excitationNumber = newService.excitationNumber

            // 重置提醒标记
            localFreePlanEntity.excitationHasNotifyUsers = false
        }

        // 更新
        dao.insertPlan(localFreePlanEntity)
    }

    suspend fun updateNotifyStatus() {
        withContext(Dispatchers.IO) {
            // The null returned from the lambda only ends the block early. Setting the flag true
            // stops repeat reminders until the reward count grows again.
            val freePlanInfo = getLocalFreePlanInfo() ?: return@withContext null
            freePlanInfo.excitationHasNotifyUsers = true
            dao.insertPlan(freePlanInfo)
        }
    }
}
