/*
 * Shows an intro screen for one ExpertBean passed in the intent: a guide text that slides up and
 * then scrolls, a muted preview video, optional theme music with a spinning icon, and a bottom
 * button that either opens ChatActivity or buys the expert's in-app product. onCreate reads the
 * expert, then sets up the views, music, video, lock state and text scroll in that order.
 * updateLockView decides between locked and unlocked; when locked, getProductInfo loads both SKUs
 * and updateLockPriceView shows the prices and discount tips. paySuccess and checkRestore mark the
 * expert paid and redraw the lock state, and the animators and player are kept in fields so pause,
 * resume and onDestroy can stop them.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.aichat.mvvm.ui.activity.vip.BaseVipActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatViewModel
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.aichat.remote.FirebaseRemoteConfigs
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.widget.TextureVideoView
import com.sysalor.googlepay.data.Product
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import app.intent.IndexedActivityContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.MusicPlayer
import billing.BillingManager
import java.text.DecimalFormat
import java.text.NumberFormat

class ChatGuideActivity : BaseVipActivity(), View.OnClickListener {

    /**
     * Button scale animators for the unlocked state; only breatheAnim creates them, so they stay
     * null while the expert is locked.
     */
    private var breatheXAnimator: ObjectAnimator? = null
    private var breatheYAnimator: ObjectAnimator? = null
    /**
     * Drives the guide-text slide and scroll built in scrollAnim; it is kept so onDestroy can
     * cancel it.
     */
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Infinite rotation of the music icon; it is paused and resumed rather than recreated when the
     * user toggles the music.
     */
    internal var musicAnimator: ObjectAnimator? = null
    internal var mediaPlayer: MusicPlayer? = null
    /**
     * Repeating shake of the discount tip; it loops by restarting itself from its end listener, so
     * it must be stopped through cancelSubOfferAnim.
     */
    private var subOfferAnimator: AnimatorSet? = null

    /**
     * Cached SKU details: vipProduct is the expert's iapVipSku and defaultProduct is its iapSku.
     * getProductInfo skips the billing lookup only when both are set.
     */
    private var vipProduct: Product? = null
    private var defaultProduct: Product? = null
    /**
     * The currency part of the VIP price, left after digits and dots are removed; it is put in
     * front of the savings amount in the VIP tip.
     */
    private var priceStr = ""

    private var expert: ExpertBean? = null

    internal val guideViewModel: ChatViewModel by viewModels()
    internal val freePlanViewModel: FreePlanViewModel by viewModels()
    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Receives whether the user became VIP in VipActivity; on true the product info is refreshed
     * so the button and tips switch to VIP pricing.
     */
    private val vipMainSubscriptionActivityLauncher = registerForActivityResult(IndexedActivityContract(
        VipActivity::class.java)) { isVip: Boolean ->
        if (isVip) {
            // Prices come from the cache if both products are loaded, and updateLockPriceView
            // rereads App.getInstance().vip, so the VIP branch is drawn.
            expert?.let { getProductInfo(it) }
        }
    }

    companion object {

        /**
         * Opens the guide for an expert; a null bean starts nothing. The expert travels as a
         * serializable extra under "intent_expert", which onCreate reads back.
         */
        fun start(context: Context, bean: ExpertBean?) {
            if (bean == null) {
                return
            }
            val intent = Intent(context, ChatGuideActivity::class.java)
            intent.putExtra("intent_click_position", 10057)
            intent.putExtra("intent_expert", bean)

            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_guide)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        // A missing or wrongly typed extra leaves expert null; every later step then skips its
        // expert-specific work through the null checks.
        expert = intent?.getSerializableExtra("intent_expert") as? ExpertBean

        // Setup order matters: analytics read the expert first, and updateLockView must run before
        // the user can press tv_next so the button shows the right state.
        analPageStart()
        initView()
        initMusic()
        initMediaPlayer()
        updateLockView()
        scrollAnim()
    }

    override fun onDestroy() {
        analPageClose()
        // The player is stopped on GlobalScope because lifecycleScope is cancelled once the
        // activity is destroyed, so a coroutine started there now might never run.
        GlobalScope.launch {
            mediaPlayer?.let {
                it.player?.stop()
                it.player = null
                it.isPlaying = false
            }
        }
        // Each animator is cancelled, its listeners dropped and the field cleared, so none keeps
        // updating views of the destroyed activity.
        scrollAnimator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
        }
        scrollAnimator = null

        musicAnimator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
        }
        musicAnimator = null

        breatheXAnimator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
        }
        breatheXAnimator = null
        breatheYAnimator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
        }
        breatheYAnimator = null
        // Removes the shake's restart listener before cancelling; without this the cancel would
        // end the set and its end listener would start it again.
        cancelSubOfferAnim()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        musicPause()
        findViewById<TextureVideoView>(R.id.videoView)?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the music setting on each resume: if isMusicConfigured reports music for this
        // expert, playback and the icon rotation continue; otherwise rotation stays paused. The
        // result is written back under "sp_theme_music_<id>".
        lifecycleScope.launch {
            val isMusic = guideViewModel.isMusicConfigured(expert?.id ?: 0)
            if (isMusic) {
                musicContinue()
                // A paused animator is resumed so the icon keeps its angle; start() is used only
                // when it was never paused, which restarts from 0°.
                if (musicAnimator?.isPaused == true) {
                    musicAnimator?.resume()
                } else {
                    musicAnimator?.start()
                }

                findViewById<AppCompatImageView>(R.id.iv_music)
                    ?.setImageResource(R.drawable.ic_chat_guide_music_start)
                SPUtil.setSP("theme_music",
                    "sp_theme_music_" + expert?.id,
                    java.lang.Boolean.TRUE)


            } else {
                musicAnimator?.pause()

                findViewById<AppCompatImageView>(R.id.iv_music)
                    ?.setImageResource(R.drawable.ic_chat_guide_music_stop)

                SPUtil.setSP("theme_music",
                    "sp_theme_music_" + expert?.id,
                    java.lang.Boolean.FALSE)
            }
        }
        findViewById<TextureVideoView>(R.id.videoView)?.resume()
    }

    /**
     * Showing the loading overlay is launched on lifecycleScope so the view change runs on its
     * main dispatcher whatever thread called viewLoading.
     */
    override fun viewLoading(isLoading: Boolean) {
        super.viewLoading(isLoading)
        lifecycleScope.launch {
            findViewById<View>(R.id.include_loading)?.visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun initView() {
        findViewById<View>(R.id.tv_restore)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_off_tips_1)?.setOnClickListener(this)
        findViewById<View>(R.id.iv_close)?.setOnClickListener(this)
        findViewById<View>(R.id.iv_music)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_next)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_retry_video)?.setOnClickListener(this)

        // A failure while reading guide is caught and shows an empty text rather than crashing the
        // screen.
        findViewById<TextView>(R.id.textView)?.apply {
            text = expert?.run {
                return@run try {
                    guide
                } catch (e: Throwable) {
                    ""
                }
            }
        }
        // Only a chatBgNet that is present and empty picks the local explainBg resource (0 when
        // absent); a null chatBgNet or a null skinBean goes to the Glide branch and loads
        // explainBgNet.
        if (expert?.skinBean?.chatBgNet?.isEmpty() == true) {
            findViewById<AppCompatImageView>(R.id.iv_bg)?.setImageResource(
                expert?.skinBean?.explainBg ?: 0
            )
        } else {
            findViewById<AppCompatImageView>(R.id.iv_bg)?.apply {
                Glide.with(this@ChatGuideActivity)
                    .load(expert?.skinBean?.explainBgNet)
                    .into(this)
            }
        }

        findViewById<TextView>(R.id.tv_statement)?.apply {
            // The statement text depends only on isGpt4 being exactly 1; any other value, or a
            // null expert, gives lp972.
            text = if (expert?.isGpt4 == 1) {
                getString(R.string.lp973)
            } else {
                getString(R.string.lp972)
            }
        }
    }

    private fun initMusic() {
        expert?.let {
            findViewById<AppCompatImageView>(R.id.iv_music)?.let { v ->
                lifecycleScope.launch {
                    // the player (no music: no button); the disc below replaces its animator
                    initMusic(this@ChatGuideActivity, it, v)
                    // Cancels any earlier icon animator before a new one may replace it, so two
                    // rotations never run on the same view.
                    musicAnimator?.cancel()
                    val isMusic = guideViewModel.isMusicConfigured(it.id)
                    if (isMusic) {
                        // One full turn every 2 seconds, linear and endless, so the spin speed
                        // stays constant.
                        musicAnimator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f).apply {
                            duration = 2 * 1000L
                            repeatCount = ObjectAnimator.INFINITE
                            interpolator = LinearInterpolator()
                            start()
                        }
                        v.setImageResource(R.drawable.ic_chat_guide_music_start)
                    } else {
                        v.setImageResource(R.drawable.ic_chat_guide_music_stop)
                    }
                    // For the expert whose id is 8, the setting is checked again after 2.5 seconds
                    // and playback plus rotation are resumed or paused to match.
                    if (it.id == 8) {
                        delay(2500L)
                        val bool = guideViewModel.isMusicConfigured(it.id)
                        if (bool) {
                            musicContinue()
                            // This inner it is the animator, shadowing the expert it of the outer
                            // let.
                            musicAnimator?.let {
                                if (it.isPaused) {
                                    it.resume()
                                } else {
                                    it.start()
                                }
                            }
                        } else {
                            musicAnimator?.pause()
                            v.setImageResource(R.drawable.ic_chat_guide_music_stop)
                        }
                    }
                }
            }
        }
    }

    private fun initMediaPlayer() {
        // The thumbnail string serves as both the cover image source and the video path; an empty
        // or null thumbnail leaves cl_video in its layout state and starts no video.
        if (expert?.thumbnail?.isNotEmpty() == true) {
            findViewById<AppCompatImageView>(R.id.iv_default_video)?.let {
                // frame(0L) takes the first frame as the still cover; pic_video_cover is shown
                // while loading and when loading fails.
                Glide.with(this)
                    .setDefaultRequestOptions(RequestOptions().frame(0L).fitCenter())
                    .load(expert?.thumbnail)
                    .placeholder(ContextCompat.getDrawable(this, R.drawable.pic_video_cover))
                    .error(ContextCompat.getDrawable(this, R.drawable.pic_video_cover))
                    .into(it)
            }

            findViewById<View>(R.id.cl_video)?.visibility = View.VISIBLE
            findViewById<TextureVideoView>(R.id.videoView)?.apply {
                // The preview plays muted so it never competes with the theme music.
                mute()
                setVideoPath(expert?.thumbnail ?: "")
                start()
                setMediaPlayerCallback(object : TextureVideoView.MediaPlayerCallback {
                    override fun onPrepared(mp: MediaPlayer?) {
                    }

                    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
                    }

                    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        return false
                    }

                    override fun onCompletion(mp: MediaPlayer?) {
                    }

                    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
                    }

                    // A playback error swaps the video for the retry panel; tv_retry_video then
                    // calls retryStartVideo.
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        showVideoError()
                        return false
                    }
                })
            }
        }
    }

    /**
     *  action
     */
    override fun onClick(v: View?) {
        // Taps that ClickUtil.isFastDoubleClick flags for the same view id within the 300 window
        // are ignored, which guards against double purchases or double navigation.
        if (ClickUtil.isFastDoubleClick(v?.id, 300)) {
            return
        }
        when (v?.id) {
            R.id.tv_restore -> {
                checkRestore()
            }
            R.id.tv_retry_video -> {
                retryStartVideo()
            }
            R.id.iv_close -> {
                finish()
            }
            R.id.iv_music -> {
                // Toggles on the player's isPlaying flag, not on the icon. Either branch saves the
                // choice per expert, which onResume later reads back.
                if (mediaPlayer?.isPlaying != true) {
                    musicContinue()
                    if (musicAnimator?.isPaused == true) {
                        musicAnimator?.resume()
                    } else {
                        musicAnimator?.start()
                    }
                    findViewById<AppCompatImageView>(R.id.iv_music)?.setImageResource(R.drawable.ic_chat_guide_music_start)
                    SPUtil.setSP("theme_music", "sp_theme_music_" + expert?.id, java.lang.Boolean.TRUE)
                } else {
                    musicPause()
                    musicAnimator?.pause()
                    findViewById<AppCompatImageView>(R.id.iv_music)?.setImageResource(R.drawable.ic_chat_guide_music_stop)
                    SPUtil.setSP("theme_music",
                        "sp_theme_music_" + expert?.id,
                        java.lang.Boolean.FALSE)
                }
            }
            R.id.tv_next -> {
                expert?.let {
                    // Only a locked expert that is neither paid nor free right now starts a
                    // purchase; everyone else goes on to the chat.
                    if (it.inAppLock() && !it.isPaid && !it.isFreeNow) {
                        analysis(R.string.anal_in_app_pay, R.string.anal_pay, R.string.anal_click)

                        // A second event carries the theme title and id, and its name depends on
                        // whether the user is VIP, so both groups are counted apart.
                        if (App.getInstance().vip) {
                            analysis("内购_VIP",
                                expert?.themePkgTitle ?: "",
                                expert?.id.toString(),
                                R.string.anal_pay.resToString(),
                                R.string.anal_click.resToString())
                        } else {
                            analysis("内购_普通",
                                expert?.themePkgTitle ?: "",
                                expert?.id.toString(),
                                R.string.anal_pay.resToString(),
                                R.string.anal_click.resToString())
                        }

                        payInAppProduct()
                        // Returns so the screen stays open during the purchase; paySuccess later
                        // unlocks it in place.
                        return
                    }
                }

                analysis(R.string.anal_chat_guide, R.string.anal_start, R.string.anal_click)

                // clickPos is passed on to ChatActivity and the guide closes, so back navigation
                // skips it.
                ChatActivity.start(this, clickPos, expert)
                finish()
            }
            R.id.tv_off_tips_1 -> {
                vipMainSubscriptionActivityLauncher.launch(10056)
            }
        }
    }

    /**
     * VIP users buy the iapVipSku product and others buy iapSku, both as one-time INAPP items;
     * this matches the SKU each group sees as the price on tv_next.
     */
    private fun payInAppProduct() {
        expert?.let {
            if (App.getInstance().vip) {
                pay(it.iapVipSku, BillingClient.SkuType.INAPP)
            } else {
                pay(it.iapSku, BillingClient.SkuType.INAPP)
            }
        }
    }

    /**
     * Runs after BaseVipActivity reports a finished purchase. The expert is marked paid both
     * locally and through homeViewModel before updateLockView redraws the unlocked state.
     */
    override fun paySuccess() {
        lifecycleScope.launch {
            expert?.run { isPaid = true }
            homeViewModel.updatePaidState(expert?.id ?: 0)

            analPaySuccess()
            updateLockView()

            if (App.getInstance().vip) {
                ToastUtil.shortCenter(R.string.lp1057)
            } else {
                FirebaseRemoteConfigs.initialize()
                // Free users get a reward count from remote config key "iap_reward_count"; if
                // reading it throws, 3 is used instead.
                val rewardCount = try {
                    FirebaseRemoteConfig.getInstance().getLong("iap_reward_count")
                } catch (e: Throwable) {
                    3L
                }
                // A count of 0 or less shows no toast and adds nothing; otherwise
                // freePlanViewModel.updateAvailableCount receives it as an Int off the main
                // thread.
                if (rewardCount > 0) {
                    ToastUtil.shortCenter(getString(R.string.lz229, rewardCount.toString()))
                    lifecycleScope.launch(Dispatchers.Default) {
                        freePlanViewModel.updateAvailableCount(rewardCount.toInt())
                    }
                }
            }
        }
    }

    /**
     *  pay
     */
    private fun getProductInfo(bean: ExpertBean) {
        // Runs on Dispatchers.Default for the billing lookups. updateLockPriceView starts its own
        // lifecycleScope coroutine, so the views are still touched on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Default) {
            if (vipProduct != null && defaultProduct != null) {
                updateLockPriceView()
                return@launch
            }

            // If either lookup returns null the coroutine stops without drawing prices. When only
            // the VIP product was found it stays cached, but the cache check needs both, so the
            // next call repeats both lookups.
            vipProduct = BillingManager.actions.findProduct(bean.iapVipSku, BillingClient.SkuType.INAPP)
                ?: return@launch

            defaultProduct = BillingManager.actions.findProduct(bean.iapSku, BillingClient.SkuType.INAPP)
                ?: return@launch

            priceStr = ""
            val regex = "[\\d\\.]+".toRegex()
            // Strips digits and dots to keep the currency marks, e.g. a price "$4.99" leaves "$".
            priceStr = vipProduct?.price?.let { regex.replace(it, "") } ?: ""

            updateLockPriceView()
        }
    }

    private fun updateLockPriceView() {
        lifecycleScope.launch {
            val vipSku = vipProduct ?: return@launch
            val defaultSku = defaultProduct ?: return@launch

            // VIP users see the VIP price on the button and a fixed savings tip; everyone else
            // sees the normal price plus a tappable, underlined discount tip that opens
            // VipActivity.
            if (App.getInstance().vip) {
                findViewById<View>(R.id.tv_off_tips_1)?.visibility = View.GONE
                findViewById<View>(R.id.tv_off_tips)?.visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_next)?.text = vipSku.price

                // The savings in currency units, from micros: default 4,990,000 minus VIP
                // 2,990,000 gives 2.0, shown as "2.00" after priceStr, e.g. "$2.00".
                val d = (defaultSku.priceAmountMicros - vipSku.priceAmountMicros) / 1e6
                val format: NumberFormat = DecimalFormat("0.00")

                findViewById<TextView>(R.id.tv_off_tips)?.text = getString(R.string.lz231,
                    priceStr + format.format(d))
                findViewById<View>(R.id.tv_off_tips)?.isClickable = false
                // The VIP tip is static, so any shake started while the user was not VIP is
                // stopped here.
                cancelSubOfferAnim()
            } else {
                findViewById<View>(R.id.tv_off_tips_1)?.visibility = View.VISIBLE
                findViewById<View>(R.id.tv_off_tips)?.visibility = View.GONE

                findViewById<TextView>(R.id.tv_next)?.text = defaultSku.price

                val v1 = vipSku.priceAmountMicros / 1.toDouble()
                val v2 = defaultSku.priceAmountMicros / 1.toDouble()
                // The VIP discount as a rounded percent: 0.5 is added before toInt truncates. With
                // VIP 2,990,000 and default 4,990,000 the ratio is 0.5992, giving 40.08 + 0.5 =
                // 40.58 and "40%".
                val v3 = (1 - v1 / v2) * 100 + 0.5
                findViewById<TextView>(R.id.tv_off_tips_1)?.apply {
                    text = getString(R.string.lz227, v3.toInt().toString() + "%")
                }
                findViewById<TextView>(R.id.tv_off_tips_1)?.apply {
                    // The underline flag is added to the existing paint flags so other text flags
                    // are kept.
                    paint.flags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
                findViewById<View>(R.id.tv_off_tips_1)?.isClickable = true
                subscribeOfferAnim()
            }
        }
    }

    override fun payFail() {
    }

    override fun payCancel() {
    }

    /**
     *  UI Status
     */
    private fun updateLockView() {
        // Unlocked means not inAppLock, or already paid, or free now; this test must stay in line
        // with the purchase check in onClick for tv_next.
        expert?.let { bean ->
            if (!bean.inAppLock() || bean.isPaid || bean.isFreeNow) {
                findViewById<View>(R.id.iv_next_sale)?.visibility = View.GONE
                findViewById<View>(R.id.iv_tv_next_bg)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_next)?.setBackgroundResource(R.drawable.bg_btn_chat_guide)
                findViewById<TextView>(R.id.tv_next)?.text = getString(R.string.p824)
                findViewById<View>(R.id.tv_restore)?.visibility = View.GONE
                findViewById<View>(R.id.liv_vip_gif)?.visibility = View.GONE
                findViewById<View>(R.id.tv_off_tips)?.visibility = View.GONE
                findViewById<View>(R.id.tv_off_tips_1)?.visibility = View.GONE

                findViewById<View>(R.id.tv_statement)?.visibility = View.VISIBLE
                // Starts the endless button pulse; the unlocked branch can run more than once
                // (after paySuccess or a restore), and each run assigns new animators to the
                // fields.
                breatheAnim()
            } else {
                findViewById<TextView>(R.id.tv_next)?.text = getString(R.string.lp1187)
                findViewById<View>(R.id.tv_restore)?.visibility = View.VISIBLE
                // The locked state needs prices, so product info is loaded here; the button shows
                // lp1187 until updateLockPriceView replaces it with a price.
                getProductInfo(bean)
                // On-sale experts get the sale badge and its button background; the others get the
                // gift background and the VIP animation.
                if (expert?.isOnSale == true) {
                    findViewById<View>(R.id.liv_vip_gif)?.visibility = View.GONE
                    findViewById<View>(R.id.iv_next_sale)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.iv_tv_next_bg)?.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.iv_next_sale)?.visibility = View.GONE
                    findViewById<View>(R.id.iv_tv_next_bg)?.visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_next)?.setBackgroundResource(R.drawable.bg_btn_chat_guide_gift)

                    findViewById<View>(R.id.liv_vip_gif)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Waits 500 ms and then makes the text visible; the posts on scrollView and then textView let
     * both finish layout so their heights are measured before they are used.
     */
    private fun scrollAnim() {
        lifecycleScope.launch {
            delay(500)

            findViewById<View>(R.id.textView)?.visibility = View.VISIBLE

            val scrollView = findViewById<ScrollView>(R.id.scrollView)
            val textView = findViewById<AppCompatTextView>(R.id.textView)
            if (scrollView == null || textView == null) {
                return@launch
            }

            scrollView.post {
                textView.post {
                    // slide the text up from below the scroll view, then scroll through the part that overflows it
                    val height = scrollView.height.toFloat()
                    textView.translationY = height
                    // Example: a 800 px scroll view and a 1000 px text give overflow 200, so the
                    // value runs 1000 → 0; the first 800 units slide the text up and the last 200
                    // scroll it.
                    val overflow = if (textView.height > scrollView.height) {
                        (textView.height - scrollView.height).toFloat()
                    } else {
                        0f
                    }
                    scrollAnimator = ValueAnimator.ofFloat(height + overflow, 0f)
                    val lineCount = findViewById<TextView>(R.id.textView)?.lineCount ?: 0
                    // At least 15 seconds, or one second per text line when longer: 20 lines give
                    // 20,000 ms, while 10 lines still give 15,000 ms.
                    scrollAnimator?.duration = Math.max(15000L, (lineCount * 1000).toLong())
                    scrollAnimator?.interpolator = LinearInterpolator()
                    scrollAnimator?.addUpdateListener {
                        val value = it.animatedValue as Float
                        // Above overflow the text is still sliding in; below it the text sits at 0
                        // and the scroll offset rises from 0 to overflow.
                        if (value >= overflow) {
                            textView.translationY = value - overflow
                        } else {
                            scrollView.scrollTo(0, (overflow - value).toInt())
                        }
                    }
                    scrollAnimator?.start()
                }
            }
        }
    }

    /**
     * Both axes use the same keyframes, duration and interpolator so tv_next pulses evenly: 1 →
     * 1.1 → 0.9 over 1600 ms, then back in reverse, endlessly.
     */
    private fun breatheAnim() {
        // next button tips animation
        breatheXAnimator =
            ObjectAnimator.ofFloat(findViewById<AppCompatTextView>(R.id.tv_next),
                "scaleX",
                1f,
                1.1f,
                0.9f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 1600
                interpolator = AccelerateDecelerateInterpolator()
            }
        breatheYAnimator =
            ObjectAnimator.ofFloat(findViewById<AppCompatTextView>(R.id.tv_next),
                "scaleY",
                1f,
                1.1f,
                0.9f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 1600
                interpolator = AccelerateDecelerateInterpolator()
            }

        breatheXAnimator?.start()
        breatheYAnimator?.start()
    }

    /**
     * Player calls run on Dispatchers.Default, off the main thread; both are no-ops while
     * mediaPlayer is null.
     */
    private fun musicContinue() {
        lifecycleScope.launch(Dispatchers.Default) {
            mediaPlayer?.start()
        }
    }

    private fun musicPause() {
        lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                mediaPlayer?.pause()
            }
        }
    }

    /**
     * Builds a shake: 150 ms moves of dp_10 to the left with REVERSE and repeatCount 7, so 8 runs
     * (four out, four back) take 1200 ms.
     */
    private fun subscribeOfferAnim() {
        val startX = findViewById<View>(R.id.tv_off_tips_1)?.translationX ?: 0f
        val endX = startX - resources.getDimension(R.dimen.dp_10)
        val animator = ObjectAnimator.ofFloat(findViewById<View>(R.id.tv_off_tips_1),
            "translationX",
            startX.toFloat(),
            endX).also {
            it.duration = 150
            it.repeatMode = ObjectAnimator.REVERSE
            it.repeatCount = 7
        }

        subOfferAnimator = AnimatorSet().also {
            // after(4000) delays the shake by 4 seconds within the set, so each cycle lasts about
            // 5.2 seconds.
            it.play(animator).after(4000)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Restarting on end makes the set loop forever; it is started again from the
                // current translationX because the shake ends back at startX.
                override fun onAnimationEnd(animation: Animator) {
                    subOfferAnimator?.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        subOfferAnimator?.start()
    }

    private fun cancelSubOfferAnim() {
        // Listeners go first because cancel ends the set, and the end listener would otherwise
        // start it again.
        subOfferAnimator?.removeAllListeners()
        subOfferAnimator?.cancel()
        subOfferAnimator = null
    }

    /**
     * Restarts playback and puts back the video card and spinner, undoing showVideoError.
     */
    private fun retryStartVideo() {
        findViewById<TextureVideoView>(R.id.videoView)?.start()
        findViewById<View>(R.id.cl_retry)?.visibility = View.GONE
        findViewById<View>(R.id.cv_video)?.visibility = View.VISIBLE
        findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    private fun showVideoError() {
        // Launched on lifecycleScope so the view changes run on its main dispatcher even when the
        // player's error callback comes from another thread.
        lifecycleScope.launch {
            findViewById<View>(R.id.cl_retry)?.visibility = View.VISIBLE
            findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
            findViewById<View>(R.id.cv_video)?.visibility = View.GONE
        }
    }

    /**
     * Restores a past purchase: the first purchase whose first SKU matches either of the expert's
     * SKUs unlocks the expert the same way paySuccess does. An empty or null result shows lp1056.
     */
    private fun checkRestore() {
        lifecycleScope.launch {
            viewModel
            SubscriptionVipRepository.instance
            val list = BillingManager.billingClient
                ?.queryPurchasesSync()
                ?: ArrayList()
            var purchase: Purchase? = null
            for (item in list) {
                val sku = item.skus[0]
                if (sku == expert?.iapVipSku || sku == expert?.iapSku) {
                    purchase = item
                    break
                }
            }

            if (purchase != null) {
                expert?.run { isPaid = true }
                homeViewModel.updatePaidState(expert?.id ?: 0)
                ToastUtil.shortCenter(R.string.lp1055)
                updateLockView()
            } else {
                ToastUtil.shortCenter(R.string.lp1056)
            }
        }
    }

    /**
     * Returns the analytics page name as a string resource id.
     */
    override fun pageName(): Int {
        return R.string.anal_chat_guide
    }

    /**
     * Locked experts log an in-app-pay page event plus a second event carrying the theme title and
     * id whose name depends on VIP state; unlocked experts log only a chat-guide event.
     * analPageClose and analPaySuccess follow the same pattern.
     */
    private fun analPageStart() {
        if (expert?.inAppLock() == true) {
            analysis(R.string.anal_in_app_pay, R.string.anal_page_start)

            if (App.getInstance().vip) {
                analysis("内购_VIP",
                    expert?.themePkgTitle ?: "",
                    expert?.id.toString(),
                    R.string.anal_page_start.resToString())
            } else {
                analysis("内购_普通",
                    expert?.themePkgTitle ?: "",
                    expert?.id.toString(),
                    R.string.anal_page_start.resToString())
            }
        } else {
            analysis(R.string.anal_chat_guide, R.string.anal_page_start)
        }
    }

    private fun analPageClose() {
        if (expert?.inAppLock() == true) {
            analysis(R.string.anal_in_app_pay, R.string.anal_page_close)

            if (App.getInstance().vip) {
                analysis("内购_VIP",
                    expert?.themePkgTitle ?: "",
                    expert?.id.toString(),
                    R.string.anal_page_close.resToString())
            } else {
                analysis("内购_普通",
                    expert?.themePkgTitle ?: "",
                    expert?.id.toString(),
                    R.string.anal_page_close.resToString())
            }
        } else {
            analysis(R.string.anal_chat_guide, R.string.anal_page_close)
        }
    }

    private fun analPaySuccess() {
        analysis(R.string.anal_in_app_pay, R.string.anal_sub_success)

        if (App.getInstance().vip) {
            analysis("内购_VIP",
                expert?.themePkgTitle ?: "",
                expert?.id.toString(),
                R.string.anal_sub_success.resToString())
        } else {
            analysis("内购_普通",
                expert?.themePkgTitle ?: "",
                expert?.id.toString(),
                R.string.anal_sub_success.resToString())
        }
    }
}
