/*
 * Runs the app's home screen. onCreate builds the layout by hand, installs a HomeFragment under a
 * fixed tag, and starts several separate tasks: subscription account-hold handling, push routing,
 * deep links, the app update check, the notification permission request and the ad-consent check.
 * Deep links and new intents both become an expert id. position() turns that id into a page of the
 * fragment, or opens MoreActivity when no listed expert has that id. onResume repeats work on
 * every visit: the update check, the invite and rating dialogs, the usage upload, and ad
 * registration for non-VIP users.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.admob.requestAd.CapturedStateListener
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayValue
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.activity.more.MoreActivity
import com.sysalor.aichat.mvvm.ui.dialog.HomeExitDialog
import com.sysalor.aichat.mvvm.ui.dialog.InviteFriendDialog
import com.sysalor.aichat.mvvm.ui.dialog.feedback.RatingFilterDialog
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeFragment
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.aichat.mvvm.viewmodel.home.showRatingOrRewardDialog
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.service.vip.VipServiceHolder
import com.sysalor.aichat.update.service.wrap.UpdateServiceWrap
import com.sysalor.aichat.utils.DeepLinkUtil
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.common.ad.preload
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.StringUtil
import com.sysalor.googlepay.data.SubscriptionStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import databinding.HomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : BaseActivity() {

    /**
     * Held only between onCreate and onDestroy, which sets it back to null.
     */
    private var binding: HomeBinding? = null

    companion object {
        /**
         * A static Bundle filled from outside this class. handlePush reads "clickValue" from it
         * and does nothing while it is null. Nothing here clears it, so later intents still see
         * the same bundle.
         */
        var splashExtra: Bundle? = null

    }

    /**
     * Set from "intent_click_position" in onCreate and onNewIntent, and reset to 0 in onResume for
     * VIP users. No code in this class reads it.
     */
    private var clickPos = 0

    private val viewModel by viewModels<HomeViewModel>()

    private val freePlanViewModel by viewModels<FreePlanViewModel>()

    /**
     * Passed to the update service. The result callback is empty, so the outcome of the update
     * flow is ignored.
     */
    private var launcher = registerForActivityResult<IntentSenderRequest, ActivityResult>(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {}

    /**
     * Registration always happens, and onDestroy undoes it. The update is launched only when there
     * is no record for today or entryAppCount is at most 1. For example, a count of 2 skips it.
     */
    private fun checkAppUpdate() {
        UpdateServiceWrap.service?.register()
        lifecycleScope.launch {
            val appData = AppDataInfoManager.instance.getTodayData()
            if (appData != null && appData.entryAppCount > 1) {
                return@launch
            }
            UpdateServiceWrap.service?.launchUpdate(launcher, null)
        }
    }

    /**
     * Because ignoreCase is false, "clipboard" must match the clipboard text exactly. If any of
     * the three extras is non-empty or the clipboard matches, the code waits one second, asks
     * DeepLinkUtil for an expert id and routes that id through position().
     */
    private fun handleDeepLink() {
        val type = DeepLinkUtil.deepLinkIntent?.getStringExtra("type")
        val deepAct = DeepLinkUtil.deepLinkIntent?.getStringExtra("deepAct")
        val h5Url = DeepLinkUtil.deepLinkIntent?.getStringExtra("h5Url")
        val fromClipBoard = StringUtil.getFromClipBoard(App.app)
        val findClipboard = fromClipBoard.contains("clipboard", false)
        if (findClipboard) {
            App.app.analysis("深度链接_进入")
        }

        if (!type.isNullOrEmpty() || !deepAct.isNullOrEmpty() || !h5Url.isNullOrEmpty() || findClipboard) {
            lifecycleScope.launch {
                delay(1000)
                val position = DeepLinkUtil.deepLink(this@HomeActivity)
                position(position)
            }
        }
    }

    /**
     * Returns true only when splashExtra and intent are both non-null, the push flag is set and
     * clickValue is non-empty. In that case it opens clickValue as a VIEW URI, with router_type
     * 1001 and the foreground state. onNewIntent uses a true result to skip expert routing.
     */
    private fun handlePush(intent: Intent?): Boolean {
        val bundle = splashExtra
        if (bundle == null || intent == null) {
            return false
        }
        val isPush = intent.getBooleanExtra("intent_is_handle_push", false)
        if (isPush) {
            val clickValue = bundle.getString("clickValue")
            if (!TextUtils.isEmpty(clickValue)) {
                val subIntent = Intent(Intent.ACTION_VIEW, Uri.parse(clickValue))
                subIntent.putExtra("router_type", 1001)
                subIntent.putExtra("is_running_foreground", AppUtil.isRunningForeground(this))
                startActivity(subIntent)
                return true
            }
        }
        return false
    }

    /**
     * position() looks the fragment up by the "HomeFragment" tag, so the two strings must stay the
     * same.
     */
    @SuppressLint("CommitTransaction")
    private fun initFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_home, HomeFragment(), "HomeFragment")
            .commit()
    }

    /**
     * The index comes from subExperts of the full expert list. A miss (-1) opens MoreActivity with
     * the raw id. For example, a new intent without "intent_expert_id" gives id 0, which goes to
     * MoreActivity unless some expert has id 0. On a hit, the code waits one second and then
     * selects the page; nothing happens if the fragment is not found.
     */
    private suspend fun position(position: Int) {
        val list = viewModel.getAllExperts(true)
        val subExperts = viewModel.subExperts(list)
        val index = subExperts.indexOfFirst {
            it.id == position
        }
        if (index < 0) {
            MoreActivity.start(this@HomeActivity, position)
            return
        }

        var fragment: HomeFragment? = null
        val findFragment = supportFragmentManager.findFragmentByTag("HomeFragment")
        if (findFragment is HomeFragment) {
            fragment = findFragment
        }

        delay(1000)
        fragment?.setCurrentItem(index)
    }

    /**
     * The observer is attached before refresh(). An empty or null list returns early, so the
     * stored counters are kept. Otherwise the first status whose notificationType is 5 is passed
     * to accountHold, which may be null.
     */
    private fun registerAccountHoldListener() {
        val subscriptionStatuses = VipServiceHolder.service?.getSubscriptionStatuses()

        subscriptionStatuses?.observe(this) {
            if (it.isNullOrEmpty()) {
                return@observe
            }
            val first = it.firstOrNull { bean -> bean.notificationType == 5 }
            lifecycleScope.launch {
                accountHold(first)
            }
        }

        VipServiceHolder.service?.refresh()
    }

    /**
     * Uses one counter per productId in the "subscription" store. A null status clears the whole
     * store. At count 0 it launches the purchase flow, shows the VIP dialog and stores 1. Each
     * product is therefore prompted once until the store is cleared.
     */
    private suspend fun accountHold(first: SubscriptionStatus?) {
        if (first == null) {
            withContext(Dispatchers.IO) {
                SPUtil.clear("subscription")
            }
            return
        }
        var accountHold = withContext(Dispatchers.IO) {
            SPUtil.getSP("subscription", first.productId, 0)
        }
        if (accountHold == 0) {
            VipServiceHolder.service?.launchPurchase(this@HomeActivity, first)
            VipServiceHolder.service?.showVipDialog(
                this@HomeActivity, supportFragmentManager, first
            )
            accountHold++
            withContext(Dispatchers.IO) {
                SPUtil.setSP("subscription", first.productId, accountHold)
            }
        }
    }

    /**
     * Only for non-VIP users while the remote switch is on. The dialog is skipped when more than
     * one free use is available, when it was already shown today, or when
     * FreePlanRepository.initialized is true. For example, 1 available, a new date and initialized
     * false shows it and records today's date. initialized is reset after every check, so a true
     * value suppresses only one check.
     */
    private fun showInviteDialog() {
        val isNewUserEx =
            AppRemoteConfigs.instance.getBoolean("2024_chatjoy_benefit_switch", false)
        if (!App.app.vip && isNewUserEx) {
            lifecycleScope.launch {
                val currentDate = DateUtil.getDate()
                val show = withContext(Dispatchers.IO) {
                    val info = freePlanViewModel.getLocalFreePlanInfo()
                    val available = info?.availableCount() ?: 0

                    val lastDate = SPUtil.getSP("sp_last_invite_pop_date", "")
                    when {
                        available > 1 -> false
                        currentDate == lastDate -> false

                        FreePlanRepository.initialized -> false
                        else -> true
                    }
                }
                if (show) {
                    InviteFriendDialog().show(supportFragmentManager)
                    withContext(Dispatchers.IO) {
                        SPUtil.setSP("sp_last_invite_pop_date", currentDate)
                    }
                }
                FreePlanRepository.initialized = false
            }

        }
    }

    /**
     * Always shows the exit dialog and never calls super, so Back alone does not finish the
     * activity.
     */
    override fun onBackPressed() {
        HomeExitDialog().show(supportFragmentManager, "HomeExitDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cache is cleared and AdLoad unregistered here; onResume registers it again for
        // non-VIP users.
        AdManager.instance.clearCache()
        AdLoad.unregister()
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // Fails fast if the layout has no fl_home, because the binding needs that view.
        val flHome = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.fl_home) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.fl_home)
            )
        val root = view as ConstraintLayout
        binding = HomeBinding(root, flHome)
        setContentView(root)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        clickPos = intent.getIntExtra("intent_click_position", 0)
        initFragment()
        registerAccountHoldListener()
        PayValue.check()
        // The result is ignored here. The deep-link handling below runs even when a push was
        // routed.
        handlePush(intent)
        handleDeepLink()
        checkAppUpdate()
        initNotification()

        // GDPR consent check before ads may be requested
        val callBack: (Boolean) -> Unit = {
            lifecycleScope.launch { AppRemoteConfigs.instance.updateAdConfig() }
        }
        // With consent already usable, the code logs the event, sets the flag and refreshes the ad
        // config at once. Otherwise it requests a consent update, and the failure callback runs
        // callBack(false). callBack ignores its Boolean, so on either path it only launches
        // updateAdConfig.
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        if (consentInformation.canRequestAds()) {
            App.app.analysis("欧盟合规_启动_同意")
            com.vungle.warren.utility.b_2.a = true
            callBack(true)
        } else {
            App.app.analysis("欧盟合规_启动_未授权")
            consentInformation.requestConsentInfoUpdate(
                this,
                ConsentRequestParameters.Builder().build(),
                CapturedStateListener(this, callBack, consentInformation)
            ) {
                callBack(false)
            }
        }
    }

    private fun initNotification() {
        PermissionUtil.requestNotificationPermission(this) {

        }
    }

    /**
     * Clears the binding and undoes the AdLoad and update-service registrations made in onResume
     * and checkAppUpdate.
     */
    override fun onDestroy() {
        binding = null
        AdLoad.unregister()
        UpdateServiceWrap.service?.unregister()
        super.onDestroy()
    }

    /**
     * A routed push ends the handling early. Otherwise the code reads the click position and
     * "intent_expert_id", defaulting to 0 when the intent is null, and routes that id.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (handlePush(intent)) return
        lifecycleScope.launch {
            this@HomeActivity.clickPos =
                intent?.getIntExtra("intent_click_position", 0) ?: 0
            val intExtra = intent?.getIntExtra("intent_expert_id", 0) ?: 0
            position(intExtra)
        }
    }

    /**
     * Runs on every resume, so the invite dialog relies on its date check and the rating dialog on
     * the stored "show_rating" flag to avoid repeating.
     */
    override fun onResume() {
        super.onResume()
        UpdateServiceWrap.service?.checkUpdate(supportFragmentManager)
        showInviteDialog()
        lifecycleScope.launch {
            if (viewModel.showRatingOrRewardDialog()) {
                RatingFilterDialog().show(supportFragmentManager)
                // shown once per chat exit, as the chat's FeedBackDialog does
                SPUtil.setSP("show_rating", true)
            }
        }
        uploadUseRecord()

        // VIP users get clickPos reset and no ad registration. Non-VIP users register AdLoad and
        // preload the two ad keys on every resume.
        if (App.app.vip) {
            clickPos = 0
        } else {
            AdLoad.register(this)
            preload("freeplan_refresh_ad", "appOpenAD_switch")
        }
    }

    /**
     * Runs on every start: billing is fetched first, then the view model's config is updated, in
     * that order.
     */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            billing.BillingManager.billingClient?.fetchActive()
            viewModel.updateConfig()
        }
    }

    /**
     * Fire-and-forget on each resume; any failure inside uploadLocalUsedRecord does not block the
     * screen.
     */
    private fun uploadUseRecord() {
        lifecycleScope.launch {
            com.sysalor.aichat.mvvm.model.repositorys.freeplan.UsageRecordRepository.getInstance().uploadLocalUsedRecord()
        }
    }


}
