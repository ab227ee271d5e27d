/*
 * Holds one day's usage counters as plain mutable fields, each starting at zero, and gives most of
 * them a second, shorter name. Each alias property has no storage of its own: its getter and
 * setter go straight to a @JvmField, so writes through either name land on the same value. Java
 * callers see the fields directly and the aliases as getX/setX methods. Two fields have no alias,
 * and showInterstitialRewardedAdCount has two.
 */
package entity

/**
 * One day of usage counters, a row of the Room table app_data_info (entry_time, the start of the
 * day, is the key). The DAO (AppDataDaoImpl) reads and writes the fields under their column
 * names; AppDataInfoManager calls some of the same counters by shorter names, which are the
 * properties at the end of this class and stand for the same fields.
 */
class AppDataInfo {
    /**
     * This is a Long, and date reads and writes this same value.
     */
    @JvmField var entryTime: Long = 0
    @JvmField var entryAppCount: Int = 0
    /**
     * No alias property points here, so only the field name reaches this counter.
     */
    @JvmField var exitChatCount: Int = 0
    @JvmField var showRetainSubVipCount: Int = 0
    @JvmField var showBannerAdCount: Int = 0
    @JvmField var showNativeAdCount: Int = 0
    @JvmField var showRewardedAdCount: Int = 0
    @JvmField var showInterstitialAdCount: Int = 0
    /**
     * Backs both rewardedInterstitialAdCount and count. Raising each by one from zero leaves this
     * at 2, not two separate counts of 1.
     */
    @JvmField var showInterstitialRewardedAdCount: Int = 0
    @JvmField var showSplashAdCount: Int = 0
    @JvmField var showFreeTrialCount: Int = 0
    /**
     * Like exitChatCount, this has no alias and is reachable only under its field name.
     */
    @JvmField var showVipRetainCount: Int = 0
    @JvmField var showOneTimeByCloseVipMain: Int = 0
    @JvmField var showOneTimeByExport: Int = 0
    @JvmField var shareShowOpinionCollection: Int = 0
    @JvmField var showRewardAfterShare: Int = 0
    @JvmField var showRewardAfterSave: Int = 0
    @JvmField var showRewardAfterFeedback: Int = 0
    @JvmField var showRemoveAdDialog: Int = 0
    @JvmField var shareEntryCount: Int = 0

    /**
     * Each alias below is a computed property with no backing field, so it adds no state. Changing
     * a field's name or type means changing its alias's accessors too.
     */
    var date: Long
        get() = entryTime
        set(value) { entryTime = value }
    var launchCount: Int
        get() = entryAppCount
        set(value) { entryAppCount = value }
    var shareCount: Int
        get() = shareEntryCount
        set(value) { shareEntryCount = value }
    var shareShowOpinionCount: Int
        get() = shareShowOpinionCollection
        set(value) { shareShowOpinionCollection = value }
    var bannerAdCount: Int
        get() = showBannerAdCount
        set(value) { showBannerAdCount = value }
    var nativeAdCount: Int
        get() = showNativeAdCount
        set(value) { showNativeAdCount = value }
    var splashAdCount: Int
        get() = showSplashAdCount
        set(value) { showSplashAdCount = value }
    var interstitialAdCount: Int
        get() = showInterstitialAdCount
        set(value) { showInterstitialAdCount = value }
    var rewardedVideoAdCount: Int
        get() = showRewardedAdCount
        set(value) { showRewardedAdCount = value }
    var rewardedInterstitialAdCount: Int
        get() = showInterstitialRewardedAdCount
        set(value) { showInterstitialRewardedAdCount = value }
    var oneTimeByExportCount: Int
        get() = showOneTimeByExport
        set(value) { showOneTimeByExport = value }
    var removeAdDialogCount: Int
        get() = showRemoveAdDialog
        set(value) { showRemoveAdDialog = value }
    var rewardAfterFeedbackCount: Int
        get() = showRewardAfterFeedback
        set(value) { showRewardAfterFeedback = value }
    var rewardAfterSaveCount: Int
        get() = showRewardAfterSave
        set(value) { showRewardAfterSave = value }
    var rewardAfterShareCount: Int
        get() = showRewardAfterShare
        set(value) { showRewardAfterShare = value }
    var freeTrialCount: Int
        get() = showFreeTrialCount
        set(value) { showFreeTrialCount = value }
    /**
     * oneTimeCount maps to the close-VIP-main counter, not to showOneTimeByExport, which has its
     * own alias, oneTimeByExportCount.
     */
    var oneTimeCount: Int
        get() = showOneTimeByCloseVipMain
        set(value) { showOneTimeByCloseVipMain = value }
    /**
     * redeemCount reads and writes showRetainSubVipCount, so setting redeemCount to 4 makes
     * toString report showRetainSubVipCount=4.
     */
    var redeemCount: Int
        get() = showRetainSubVipCount
        set(value) { showRetainSubVipCount = value }
    /** Today's shows of the rewarded interstitial (the free-plan refresh ad). */
    var count: Int
        get() = showInterstitialRewardedAdCount
        set(value) { showInterstitialRewardedAdCount = value }

    /**
     * Lists every stored field under its field name, in declaration order, and none of the
     * aliases. A value set through launchCount therefore shows up as entryAppCount.
     */
    override fun toString(): String =
        "AppDataInfo(entryTime=$entryTime, entryAppCount=$entryAppCount, exitChatCount=$exitChatCount, " +
            "showRetainSubVipCount=$showRetainSubVipCount, showBannerAdCount=$showBannerAdCount, " +
            "showNativeAdCount=$showNativeAdCount, showRewardedAdCount=$showRewardedAdCount, " +
            "showInterstitialAdCount=$showInterstitialAdCount, " +
            "showInterstitialRewardedAdCount=$showInterstitialRewardedAdCount, showSplashAdCount=$showSplashAdCount, " +
            "showFreeTrialCount=$showFreeTrialCount, showVipRetainCount=$showVipRetainCount, " +
            "showOneTimeByCloseVipMain=$showOneTimeByCloseVipMain, showOneTimeByExport=$showOneTimeByExport, " +
            "shareShowOpinionCollection=$shareShowOpinionCollection, showRewardAfterShare=$showRewardAfterShare, " +
            "showRewardAfterSave=$showRewardAfterSave, showRewardAfterFeedback=$showRewardAfterFeedback, " +
            "showRemoveAdDialog=$showRemoveAdDialog, shareEntryCount=$shareEntryCount)"
}
