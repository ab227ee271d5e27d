/*
 * Shows a home screen where the user pages through a carousel of experts, sees the selected
 * expert's description and a tinted start button, and can open a chat, the VIP purchase screen,
 * messages, settings or a Discord invite link. The activity-scoped HomeViewModel supplies the
 * expert list, which is observed through ChatDataObserver; onLiveDataChanged refills the pager
 * adapter, and initPosition restores the expert id saved under "home_expert_id". The selectId
 * field is shared state: page selection and expert clicks set it, onPause saves it, and list
 * refreshes use it to find the current page again. Every view access goes through the nullable
 * binding, so coroutines that finish after onDestroyView skip their UI work.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.intent.IndexedActivityContract
import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.bumptech.glide.Glide
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatDataObserver
import com.sysalor.aichat.mvvm.ui.activity.ExpertMessageActivity
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatGuideActivity
import com.sysalor.aichat.mvvm.ui.activity.more.MoreActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.SettingActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import databinding.FragmentHomeChatBinding
import expert.ExpertListAdapter2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import transformer.ScalePageTransformer

class HomeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Scoped to this fragment and used only to add the Discord reward to the free plan count.
     */
    private val freePlanViewModel by viewModels<FreePlanViewModel>()
    /**
     * Scoped to the host activity, so other screens of that activity share the same expert list
     * and cache.
     */
    private val viewModel by activityViewModels<HomeViewModel>()

    /**
     * Null before initView and after onDestroyView, which is why every view access uses safe
     * calls.
     */
    internal var binding: FragmentHomeChatBinding? = null
    /**
     * Start offset of the Discord banner swing; onResume sets it to 0 before initDiscord builds
     * the animator.
     */
    private var translationX: Float = 0f
    /**
     * Id of the expert on screen. It is 0 until a page is selected, and -1 when the adapter
     * reports a click with a null expert.
     */
    internal var selectId = 0
    @JvmField
    internal var pagerAdapter: ExpertListAdapter2? = null
    private var anim: ObjectAnimator? = null
    /**
     * In-memory copy of the "discord_invited" flag, so the reward in jumpToDiscordSuccess is
     * granted only while it is false.
     */
    internal var isInvited = false
    /**
     * Registered when the fragment is constructed, because the Activity Result API refuses
     * registration once the fragment is created. The result callback ignores the returned flag.
     */
    private val vipMainSubscriptionActivityLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(IndexedActivityContract(VipActivity::class.java)) { isVip: Boolean ->
        }

    override fun layoutRes() = R.layout.fragment_home_chat

    override fun initView(rootView: View) {
        // The layout is inflated by BaseFragment from layoutRes; this only binds the existing root
        // view.
        val homeBinding = FragmentHomeChatBinding.bind(rootView)
        binding = homeBinding
        // Read before any animation runs, so it is the banner's resting offset.
        translationX = homeBinding.tvDiscord.translationX
        // The observer is registered before the pager exists; onLiveDataChanged tolerates a null
        // pagerAdapter because it uses safe calls.
        initLiveData()
        initViewClick()
        initViewPage()
        initPosition()
    }

    override fun initData() {
        viewModel.fetchHomeConfig()
    }

    /**
     * Routes to a screen for the tapped expert, or for the current page when bean is null.
     * Example: with an empty pager, totalSize is 0 and index 0, so 0 < 0 fails and MoreActivity
     * opens.
     */
    private fun jumpToChat(bean: ExpertBean?) {
        val context = context ?: return
        val totalSize = binding?.viewPager?.data?.size ?: 0
        val pagerCurrentIndex = binding?.viewPager?.currentItem ?: 0
        if (pagerCurrentIndex < totalSize) {
            lifecycleScope.launch {
                // A null bean comes from the chat-now button, so the expert under the current page
                // is used.
                val selectBean = bean ?: binding?.viewPager?.data?.get(pagerCurrentIndex) as? ExpertBean
                // An id of -1 marks the entry that opens MoreActivity instead of a chat.
                if (selectBean?.id == -1) {
                    MoreActivity.start(context, -1)
                    return@launch
                }
                if (selectBean?.id == -1) {
                    return@launch
                }
                // A missing expert falls back to id 0.
                val selectAnimeId = selectBean?.id ?: 0
                // Expert 5 skips the history and lock checks and always opens the chat.
                if (selectAnimeId == 5) {
                    ChatActivity.start(context, 100000, selectBean)
                    return@launch
                }
                // A first visit always goes to the guide. With history, the chat opens if any of
                // free-now, lock 0 or paid holds. Example: history exists, lock 1, not free, not
                // paid, so the guide opens.
                if (!viewModel.hasHistory(selectAnimeId)) {
                    ChatGuideActivity.start(context, selectBean)
                } else if (selectBean?.isFreeNow == true || selectBean?.lock == 0 || selectBean?.isPaid == true) {
                    ChatActivity.start(context, 100000, selectBean)
                } else {
                    ChatGuideActivity.start(context, selectBean)
                }
            }
        } else {
            MoreActivity.start(context, -1)
        }
    }

    override fun onPause() {
        // GlobalScope lets the write finish even if the fragment's lifecycle scope is cancelled
        // right after pausing.
        GlobalScope.launch { SPUtil.setSP("home_expert_id", selectId) }
        super.onPause()
        // Only paused here; onResume calls initDiscord, which may build a new animator.
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resetting to 0 means the animator built next swings from 0 to the x25 dimension.
        translationX = 0f
        initDiscord()
        // Lets the shared view model refresh its cached expert list each time the screen comes
        // back.
        viewModel.updateCache()
    }

    private fun initDiscord() {
        lifecycleScope.launch {
            // The preference read runs on IO. The banner shows only if both hold: not yet invited
            // and not VIP.
            isInvited = withContext(Dispatchers.IO) { SPUtil.getSP("discord_invited", false) }
            val show = !isInvited && !App.instance.isVip
            binding?.tvDiscord?.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                startAnim()
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling and clearing the target releases the banner view, because binding is dropped
        // next.
        anim?.cancel()
        anim?.removeAllListeners()
        anim?.target = null
        anim = null
        binding = null
        super.onDestroyView()
    }

    private fun initViewClick() {
        binding?.clChatNow?.setOnClickListener(this)
        binding?.ivMessage?.setOnClickListener(this)
        binding?.ivSetting?.setOnClickListener(this)
        binding?.ivDiscord?.setOnClickListener(this)
        binding?.ivVip?.setOnClickListener(this)
    }

    private fun initPosition() {
        lifecycleScope.launch {
            // -2 means no expert id was ever saved, which selects the first page. This local
            // selectId shadows the field, and the field is left unchanged here.
            val selectId = withContext(Dispatchers.IO) { SPUtil.getSP("home_expert_id", -2) }
            val animeList = viewModel.subExperts(viewModel.getAllExperts(true))
            val position = if (selectId != -2) {
                // Gives -1 when the saved expert is no longer in the list; the check below then
                // skips the restore.
                animeList.indexOfFirst { it.id == selectId }
            } else {
                0
            }
            if (position < animeList.size && position != -1) {
                val item = animeList[position]
                binding?.tvRoleDes?.text = item.describe
                setCurrentItem(position)
                setExpertImage(item)
            }
        }
    }

    // An empty net background falls back to the local image; otherwise the net image is used
    internal fun setExpertImage(bean: ExpertBean) {
        // A null skinBean or a null homeBgNet makes the comparison false, so those experts take
        // the network path too; only an empty string uses the local image.
        if (bean.skinBean?.homeBgNet?.isEmpty() == true) {
            setLocalImage(bean)
        } else {
            setNetImage(bean)
        }
    }

    private fun setNetImage(bean: ExpertBean) {
        binding?.ivFullBg?.let { fullBg ->
            Glide.with(App.instance).run {
                // Glide only fetches the remote background into its cache; the view itself shows
                // the bundled drawable.
                load(bean.skinBean?.homeBgNet).preload()
                fullBg.setImageResource(R.drawable.img_home_bg)
            }
        }
        setBottomStartButton(bean, true)
    }

    private fun setLocalImage(bean: ExpertBean) {
        binding?.ivFullBg?.setImageResource(R.drawable.img_home_bg)

        setBottomStartButton(bean, false)
    }

    private fun setBottomStartButton(bean: ExpertBean, fromNet: Boolean) {
        var color = ""
        if (fromNet) {
            // A null or empty color from the skin falls back to the default gold "#A28038".
            color = if (bean.skinBean?.homeStartBgColor.isNullOrEmpty()) "#A28038" else bean.skinBean?.homeStartBgColor ?: "#A28038"
        } else {
            // Without a skin color, the tint depends on which bundled character image the expert
            // uses.
            when (bean.image) {
                R.drawable.img_character_left -> {
                    color = "#D73261"
                }
                R.drawable.img_character_mind2 -> {
                    color = "#41009E"
                }
                else -> {
                    color = "#A28038"
                }
            }
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, such as "#12",
        // and the default gold is used instead.
        val startColor = try {
            Color.parseColor(color)
        } catch (e: Throwable) {
            Color.parseColor("#A28038")
        }
        val endColor = try {
            Color.parseColor(color)
        } catch (e: Throwable) {
            Color.parseColor("#A28038")
        }
        // The four stops are spread evenly from top to bottom. The top third fades from light gray
        // into the expert color, and the rest stays solid.
        val colorList = intArrayOf(
            Color.LTGRAY,
            startColor,
            startColor,
            endColor
        )

        val background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,  //方向  渐变
            colorList
        ) //创建 GradientDrawable 对象
        background.gradientType =
            GradientDrawable.LINEAR_GRADIENT //GradientDrawable.LINEAR_GRADIENT线性渐变
        // The large radius rounds the ends of the button background.
        background.cornerRadius = resources.getDimension(com.sysalor.common.R.dimen.dp_46)
        binding?.ivStartBg?.setImageDrawable(background)    //这样生成圆角
    }

    fun setCurrentItem(i: Int) {
        // Posting waits until the pager has run its pending layout, so its data and page count are
        // current.
        binding?.viewPager?.post {
            val data = binding?.viewPager?.data ?: return@post
            lifecycleScope.launch {
                if (data.isEmpty()) return@launch
                // Out-of-range positions, including -1 from a failed indexOf, are ignored.
                if (i < data.size && i >= 0) {
                    binding?.viewPager?.setCurrentItem(i, false)
                    // The adapter is told which item is selected 300 ms after the silent page
                    // jump.
                    delay(300)
                    pagerAdapter?.selectAnimeItem(i)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps on the same view within 300 ms are dropped.
        if (ClickUtil.isFastDoubleClick(v?.id, 300L)) {
            return
        }
        when (v?.id) {
            R.id.cl_chat_now -> {
                context?.analysis(
                    com.sysalor.router.R.string.anal_home,
                    com.sysalor.common.R.string.anal_chat,
                    com.sysalor.common.R.string.anal_click
                )
                jumpToChat(null)
            }

            R.id.iv_vip -> {
                lifecycleScope.launch {
                    // Lifetime owners are only told they already own it
                    val hasOwn = App.instance.isVip && withContext(Dispatchers.IO) {
                        var hasOwn = false
                        if (BillingManager.billingClient?.billingClient?.a() == true) {
                            val purchases = BillingManager.billingClient?.purchases
                            if (purchases?.isNotEmpty() == true) {
                                // Only the first product of each purchase is checked against the
                                // owned product store, and the loop stops at the first owned one.
                                for (purchase in purchases) {
                                    hasOwn =
                                        BillingManager.billingClient?.ownedProductStore?.isOwned(
                                            purchase.products[0]
                                        ) ?: false
                                    if (hasOwn) {
                                        break
                                    }
                                }
                            }
                        } else {
                            val purchases = BillingManager.billingClient?.queryPurchasesSync()
                            if (purchases?.isNotEmpty() == true) {
                                for (purchase in purchases) {
                                    hasOwn =
                                        BillingManager.billingClient?.ownedProductStore?.isOwned(
                                            purchase.products[0]
                                        ) ?: false
                                    if (hasOwn) {
                                        break
                                    }
                                }
                            }
                        }
                        hasOwn
                    }
                    if (hasOwn) {
                        ToastUtil.shortCenter(getString(com.sysalor.common.R.string.works_tips_2))
                    } else {
                        context?.let {
                            it.analysis(
                                com.sysalor.router.R.string.anal_home,
                                com.sysalor.common.R.string.anal_vip,
                                com.sysalor.common.R.string.anal_click
                            )
                        }
                        // Opens the VIP screen with 100000 as its input; the result is not acted
                        // on.
                        vipMainSubscriptionActivityLauncher.launch(100000)
                    }
                }
            }

            R.id.iv_message -> {
                context?.let {
                    it.analysis(
                        com.sysalor.router.R.string.anal_home,
                        com.sysalor.common.R.string.anal_msg,
                        com.sysalor.common.R.string.anal_click
                    )
                }
                context?.let {
                    it.startActivity(Intent(it, ExpertMessageActivity::class.java))
                }
            }

            R.id.iv_setting -> {
                context?.let {
                    it.analysis(
                        com.sysalor.router.R.string.anal_home,
                        com.sysalor.router.R.string.anal_setting,
                        com.sysalor.common.R.string.anal_click
                    )
                }
                context?.let {
                    it.startActivity(Intent(it, SettingActivity::class.java))
                }
            }

            R.id.iv_discord -> {
                // Logged through the fragment receiver, unlike the other branches, which go
                // through context.
                analysis(
                    com.sysalor.router.R.string.anal_home,
                    com.sysalor.common.R.string.anal_discord,
                    com.sysalor.common.R.string.anal_click
                )
                jumpToDiscord()
            }
        }
    }

    /**
     * Builds the carousel adapter, configures the pager, and wires page selection and expert
     * clicks back into selectId, the description text and the background.
     */
    private fun initViewPage() {
        lifecycleScope.launch {
            pagerAdapter = ExpertListAdapter2()
            binding?.viewPager?.run {
                g.a().d = false
                if (f()) {
                    g.a().c = true
                }
                g.a().k = 600
                g.a().a = 1
                g.a().j = 8
                g.a.f = resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_25)
                val revealWidth = resources.getDimensionPixelSize(com.hilyfux.crop.R.dimen.dp_10)
                g.a().g = revealWidth
                g.a().h = revealWidth
                f.setPageTransformer(
                    ScalePageTransformer(0.72F)
                )
                g.a().m = true
                // On each page selection, the expert's id, description and button tint are
                // applied, and the adapter is synced through setCurrentItem.
                j = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val list =
                            binding?.viewPager?.data as? MutableList<ExpertBean> ?: return
                        if (list.isEmpty()) {
                            return
                        }
                        val item = list[position]
                        selectId = item.id
                        binding?.tvRoleDes?.text = item.describe
                        setExpertImage(item)
                        this@HomeFragment.setCurrentItem(position)
                    }
                }
                binding?.viewPager?.i = pagerAdapter
                binding?.viewPager?.let { pager -> pager.e(viewModel.getCache()) }
                // A tapped expert becomes the selection before routing, so onPause saves it.
                pagerAdapter?.clickListener = object : ExpertListAdapter2.OnExpertClickListener {
                    override fun onExpertClick(sub: ExpertBean?) {
                        selectId = sub?.id ?: -1
                        jumpToChat(sub)
                    }
                }
            }
            // Starts on the first page; initPosition or a later list update may move it.
            binding?.viewPager?.setCurrentItem(0, false)
        }
    }

    private fun jumpToDiscord() {// 点击跳转去Discord
        lifecycleScope.launch {
            jumpToDiscordSuccess()
        }
    }

    /**
     * Opens the Discord invite URL, then grants the one-time reward. Example: not invited and not
     * VIP, so the flag is saved, the free count grows by 5 and a toast shows 5. Otherwise only the
     * link opens. Either way the banner is hidden.
     */
    private suspend fun jumpToDiscordSuccess() {
        context?.let {
            val url = getString(R.string.url_discord)
            // startActivity throws when nothing can handle the view intent. The error is only
            // printed, and the reward step still runs.
            try {
                if (!url.isNullOrEmpty()) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    it.startActivity(intent)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        withContext(Dispatchers.IO) {
            // The in-memory flag is set before the preference write, so a second tap in this
            // session cannot grant the reward again.
            if (!isInvited && !App.instance.isVip) {
                isInvited = true
                SPUtil.setSP("discord_invited", true)
                freePlanViewModel.updateAvailableCount(5)
                ToastUtil.longBottom(
                    getString(
                        com.sysalor.common.R.string.z205,
                        5
                    )
                )
                analysis(
                    com.sysalor.common.R.string.anal_discord,
                    com.sysalor.common.R.string.anal_reward_success
                )
            }
        }

        stopAnim()
    }

    /**
     * Unlike onDestroyView, this also hides the banner, which stays hidden until the next onResume
     * check.
     */
    private fun stopAnim() {
        anim?.cancel()
        anim?.removeAllListeners()
        anim?.removeAllUpdateListeners()
        anim = null
        binding?.tvDiscord?.visibility = View.GONE
    }

    private fun startAnim() {
        val offsetX = resources.getDimension(com.hilyfux.crop.R.dimen.x25)
        // With a null binding, the animator has no target. Otherwise the banner moves back and
        // forth, 350 ms per leg, until cancelled or paused.
        anim = ObjectAnimator.ofFloat(binding?.tvDiscord, "translationX", translationX, translationX + offsetX)
        anim?.apply {
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }

    }
    private fun initLiveData() {
        // Tied to the view lifecycle, so updates stop at onDestroyView and resume with the next
        // view.
        viewModel.experts.observe(viewLifecycleOwner, ChatDataObserver(this, 1))
    }

    companion object {
        @JvmStatic
        fun onLiveDataChanged(fragment: HomeFragment, list: List<ExpertBean>) = with(fragment) {
            lifecycleScope.launch {
                val expertList = viewModel.subExperts(list)
                // a newer list, whose own turn replaces the data, came in meanwhile
                if (list !== viewModel.experts.value) return@launch
                pagerAdapter?.run {
                    // The adapter's own list is cleared and refilled in place rather than
                    // replaced.
                    this.data.clear()
                    this.data.addAll(expertList)
                    notifyDataSetChanged()
                }
                val item = expertList.firstOrNull {
                    it.id == selectId
                } ?: return@launch
                binding?.tvRoleDes?.text = item.describe
                setCurrentItem(expertList.indexOf(item))
                setExpertImage(item)
            }
        }
    }
}
