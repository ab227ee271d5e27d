/*
 * Runs the launch screen: it checks and binds the layout, reports the device, plays the logo
 * animation once, styles the caption and stores the deep-link intent, then starts the ad and
 * config setup. After that setup and a 2 s pause, initData loads config and, after 3 s more,
 * chooses the guide page, an app-open ad or the VIP path. Every ad outcome from showSplash is sent
 * through an AdBroadcast keyed "splash", the same key the receiver from initAdListener uses, and
 * that receiver continues into showPropagandaVip. The onlyShow flag, read before any of this,
 * makes the flow finish the screen instead of opening HomeActivity.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import beat.music.motion.tempo.video.editor.filmola.R
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdBroadcast
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.SdkAd
import com.sysalor.aichat.init.pay.PayStrategyRegistry
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.fragment.splash.GuideFragment
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipPropagandaActivity
import com.sysalor.aichat.mvvm.viewmodel.SplashViewModel
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.remote.FirebaseRemoteConfigs
import com.sysalor.aichat.utils.DeepLinkUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.ThreadPoolUtil
import com.sysalor.router.service.language.wrap.LanguageServiceWrap
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import databinding.ActivitySplashBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key read by registerDevice; when true the screen only displays and closes,
         * without device reports or a HomeActivity launch.
         */
        private const val ONLY_SHOW = "only_show"

        fun start(context: Context, onlyShow: Boolean) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(ONLY_SHOW, onlyShow)
            context.startActivity(intent)
        }
    }

    private val viewModel: SplashViewModel by viewModels()

    private val homeViewModel: HomeViewModel by viewModels()

    private var binding: ActivitySplashBinding? = null
    private var adReceiver: AdBroadcastReceiver? = null

    /**
     * Wait in milliseconds used by goHome and by the VIP branch of initData; the 3000 in
     * initData's own delay is written out separately.
     */
    private val delayTime = 3000L
    /**
     * Set in registerDevice during onCreate, before initSdk starts the coroutines that read it in
     * goHome and showPropagandaVip.
     */
    private var onlyShow = false

    /**
     * Both a time-out and an ad close lead to showPropagandaVip with no delay, so the flow goes on
     * whether or not an ad was shown; the receiver is unregistered in onDestroy.
     */
    private fun initAdListener() {
        adReceiver = AdBroadcastReceiver.registerAdReceiver(this, "splash")
        adReceiver?.addAdListener {
            onTimeOver {
                showPropagandaVip(0L)
            }
            onAdClose {
                showPropagandaVip(0L)
            }
        }

    }

    /**
     * 组装广告后台数据
     */
    private suspend fun initAdsSdk() {
        // Mobile ads are set up before remote ad configs load; being suspend, this makes initSdk
        // wait for both before its 2 s delay.
        SdkAd().initMobileAds(applicationContext)
        AppRemoteConfigs.instance.loadConfigs()
    }

    /**
     * 处理应用链接跳转
     */
    private fun initDeepLink() {
        // A copy of the launch intent is kept, so later changes to this activity's intent do not
        // affect it.
        DeepLinkUtil.deepLinkIntent = Intent(intent)
    }

    /**
     * Returns false from both callbacks, so Glide still puts the result (or error) into the target
     * itself.
     */
    class WebpLoopListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false

        /**
         * Webp动图播放一次就停
         */
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val drawable = resource
            if (drawable is WebpDrawable) {
                // A loop count of 1 makes an animated WebP stop after one pass; the registered
                // callback overrides nothing.
                drawable.setLoopCount(1)
                drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {})
            }
            return false
        }
    }

    /**
     * 开屏动画
     */
    private fun initLogo() {
        // optionalTransform applies FitCenter to WebP frames only when the result is a
        // WebpDrawable; other drawables load unchanged.
        binding?.ivLogo?.also { logo ->
            Glide.with(this)
                .asDrawable()
                .load(R.drawable.ic_logo)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(FitCenter()))
                .addListener(WebpLoopListener())
                .into(logo)
        }
    }

    /**
     * Puts " ChatGPT-4 " into the format string and styles just that part white at the sp_12 size.
     * If the format gave "By%s", content is "By ChatGPT-4 ", start is 2 and the span covers 2 to
     * 13.
     */
    private fun initText() {
        val string = resources.getString(com.sysalor.common.R.string.lz212)
        val gpt4 = " ChatGPT-4 "
        val content = String.format(string, gpt4)
        val start = content.indexOf(gpt4)
        val textColor =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))

        val gptTextSpan = TextAppearanceSpan(
            null,
            0,
            resources.getDimension(com.sysalor.common.R.dimen.sp_12).toInt(),
            textColor,
            null
        )
        val ssb = SpannableStringBuilder(content)
        ssb.setSpan(
            gptTextSpan,
            start,
            start + gpt4.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding?.tvGptBy?.text = ssb
    }

    private fun registerDevice() {
        onlyShow = intent.getBooleanExtra(ONLY_SHOW, false)
        if (!onlyShow) {
            // Called from a pool thread, so the Firebase calls in reportInstallReferrer run off
            // the main thread.
            val onUserId: (String) -> Unit = { reportInstallReferrer(it) }
            // 广告 ID 只能在后台线程获取
            ThreadPoolUtil.execute {
                // Any failure to get the ID gives null, which skips the user ID and the
                // install-referrer report.
                runCatching { AdvertisingIdClient.getAdvertisingIdInfo(App.getInstance()).id }
                    .getOrNull()
                    ?.let(onUserId)
            }
            // These events are sent right away on the main thread and do not wait for the
            // advertising ID.
            EnjoyStaInternal.getInstance().eventReportActiveDevice()
            EnjoyStaInternal.getInstance().eventReportNormal("app_open")
        }
    }

    /**
     * Sets the Firebase user ID to the advertising ID, then passes the app instance ID to the
     * install-referrer event once the task finishes; failures are only printed.
     */
    private fun reportInstallReferrer(userId: String) {
        FirebaseAnalytics.getInstance(applicationContext).setUserId(userId)
        FirebaseAnalytics.getInstance(applicationContext).appInstanceId.addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    val result = task.result
                    if (result != null) {
                        EnjoyStaInternal.getInstance().eventReportGpInstallReferrer(result)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            // Wraps the context so resources load in the language chosen by LanguageServiceWrap.
            super.attachBaseContext(LanguageServiceWrap.attachBaseContext(newBase))
        } else {
            super.attachBaseContext(this)
        }
    }

    /**
     * Binds views by hand: each required ID is checked in order, and missingId always names the
     * first one missing. Only four views go into the binding; image_gpt, iv_image and
     * tv_splash_num are checked for but not kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_splash, null, false)

        // 依次检查布局中必需的控件，缺少时抛出异常
        var missingId = R.id.fl_guide
        val flGuide = rootView.findViewById<FrameLayout>(R.id.fl_guide)
        if (flGuide != null) {
            missingId = R.id.image_gpt
            if (rootView.findViewById<AppCompatImageView>(R.id.image_gpt) != null) {
                missingId = R.id.iv_image
                if (rootView.findViewById<AppCompatImageView>(R.id.iv_image) != null) {
                    missingId = R.id.iv_logo
                    val ivLogo = rootView.findViewById<AppCompatImageView>(R.id.iv_logo)
                    if (ivLogo != null) {
                        missingId = R.id.tv_gpt_by
                        val tvGptBy = rootView.findViewById<AppCompatTextView>(R.id.tv_gpt_by)
                        if (tvGptBy != null) {
                            missingId = R.id.tv_splash_num
                            if (rootView.findViewById<AppCompatTextView>(R.id.tv_splash_num) != null) {
                                // The cast requires the layout root to be a ConstraintLayout, or a
                                // ClassCastException is thrown.
                                val root = rootView as ConstraintLayout
                                binding = ActivitySplashBinding(root, flGuide, ivLogo, tvGptBy)
                                setContentView(root)
                                StatusBarUtil.setTranslucentForImageView(
                                    this,
                                    0,
                                    null
                                )
                                StatusBarUtil.setDarkMode(this)
                                LanguageServiceWrap.changeAppContext(this)
                                // Must run before initSdk because the delayed branches read
                                // onlyShow.
                                registerDevice()
                                initAdListener()
                                initLogo()
                                initText()
                                initDeepLink()
                                // Launch extras are stored on HomeActivity so the home screen can
                                // read them after this screen closes.
                                HomeActivity.splashExtra = intent?.extras
                                initSdk()
                                return
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a required view is missing; the message names that view's resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Clearing binding and the receiver first keeps the destroyed activity from being held by
        // them.
        binding = null
        adReceiver?.also {
            unregisterReceiver(it)
            adReceiver = null
        }
        super.onDestroy()
    }

    private fun goHome(onlyShow: Boolean, delayTime: Long, isHandlePush: Boolean = false) {
        // Runs in lifecycleScope, so the delay and the navigation are cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(delayTime)
            // In show-only mode the screen closes and returns to whatever was below it.
            if (onlyShow) {
                finish()
                return@launch
            }
            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
            intent.putExtra("intent_is_handle_push", isHandlePush)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Loads the splash, home and VIP config in order; vip is what updateVipConfig returns and
     * picks between the ad and the VIP screen.
     */
    private fun initData() {
        lifecycleScope.launch {
            try {
                viewModel.init()
                homeViewModel.fetchHomeConfig()
                val vip =
                    SplashRepository.getInstance().updateVipConfig()

                // A launch with a non-empty "clickValue" extra skips the guide, ad and VIP steps
                // and goes home after delayTime with the push flag set.
                if (intent?.extras != null) {
                    val statisticsData = intent?.extras?.getString("clickValue")
                    if (!TextUtils.isEmpty(statisticsData)) {
                        // 启动时，有数据
                        goHome(onlyShow, delayTime, true)
                        return@launch
                    }
                }

                // 先让 webp 动画播放指定时间，再跳转
                delay(3000)
                // The guide page wins over everything; after it, non-VIP users get the ad and VIP
                // users the VIP step after a 3 s wait.
                if (SplashRepository.getInstance().showGuidePage()) {
                    // commitAllowingStateLoss lets the replace go through even if state has
                    // already been saved.
                    supportFragmentManager.beginTransaction().replace(R.id.fl_guide, GuideFragment()).commitAllowingStateLoss()
                } else if (!vip) {
                    // 加载并显示广告
                    showSplash()
                } else {
                    showPropagandaVip(delayTime)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                goHome(onlyShow, 0L)
            }
        }
    }

    /**
     * Total wait before routing is ad setup time + 2 s here + 3 s in initData.
     */
    private fun initSdk() {
        lifecycleScope.launch {
            initAdsSdk()
            delay(2000)
            initData()

        }
    }

    /**
     * Public so the ad receiver can call it. If isEnterVip is false it goes home after delayTime;
     * otherwise it opens one of two VIP screens and finishes.
     */
    fun showPropagandaVip(delayTime: Long) {
        lifecycleScope.launch {
            delay(delayTime)
            val enterVip = viewModel.isEnterVip()
            if (enterVip) {
                SubscriptionVipRepository.instance
                FirebaseRemoteConfigs.initialize()
                var result = false
                try {
                    result = FirebaseRemoteConfig.getInstance().getBoolean("vip_promotion_switch")
                } catch (e: Throwable) {
                    // 读取失败时按关闭处理
                }
                // The promotion screen needs the remote flag and at least one of the two
                // first-open pay strategies to be registered.
                val goPropagandaVip = result && (
                        PayStrategyRegistry.singletonHolder.getInstance()
                            .findStrategy("first_open_guide_app_pay_id") != null
                                || PayStrategyRegistry.singletonHolder.getInstance()
                            .findStrategy("first_open_guide_app_nofree_pay_id") != null)
                var clickPosition = 10053
                // The click position sent to the VIP screens depends only on whether the splash
                // was opened in show-only mode.
                if (onlyShow) {
                    clickPosition = 10055
                }
                if (goPropagandaVip) {
                    val intent = Intent(this@SplashActivity, VipPropagandaActivity::class.java)
                    intent.putExtra("intent_click_position", clickPosition);
                    startActivity(intent)
                } else {
                    val intent = Intent(this@SplashActivity, VipActivity::class.java)
                    intent.putExtra("intent_click_position", clickPosition);
                    startActivity(intent)
                }
                finish()
            } else {
                goHome(onlyShow, delayTime)
            }
        }
    }

    private fun showSplash(){
        // A weak reference lets the activity be collected while the ad loads; a null reference is
        // treated like a finished activity.
        val weakActivity = try {
            WeakReference(this)
        } catch (e: Throwable) {
            null
        }

        lifecycleScope.launch{
            val broadcast = AdBroadcast("splash")
            val adBean = AdBean(
                "splash",
                "appOpenAD_switch",
                ""
            )

            // The config check runs on the IO dispatcher; if the ad is not configured, the close
            // event is sent at once so the flow moves on.
            val configured = withContext(Dispatchers.IO) {
                AdLoad.isConfigured("appOpenAD_switch")
            }

            if (!configured){
                broadcast.onAdClose(adBean)
                return@launch
            }

            // Waits up to 6 s for the first value from the load flow; a time-out or a null flow
            // gives null, which is handled like a close.
            val result = withTimeoutOrNull(6_000) {
                withContext(Dispatchers.IO) {
                    AdLoad.loadAd(applicationContext, "appOpenAD_switch")?.first()
                }
            }
            val activity = weakActivity?.get()
            if (activity == null || result == null) {
                broadcast.onAdClose(adBean)
                return@launch
            }
            when (result) {
                is AdResult.SuccessAdResult -> {
                    // VIP status is checked again when showing, since it may have changed while
                    // the ad loaded.
                    if (!App.getInstance().vip) {
                        AdLoad.showSplashAd(activity, null, result, broadcast)
                    } else {
                        broadcast.onAdClose(adBean)
                    }
                }

                else -> {
                    broadcast.onAdClose(adBean)
                }
            }

        }

    }

}
