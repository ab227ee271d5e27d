/*
 * Drives a settings screen that shows VIP and free-plan status, the avatar, the sound toggle, the
 * bubble name and version info, and opens the pages and actions each row leads to. initView binds
 * the layout and runs the setup helpers, initData loads the avatar and observes the view model's
 * selected product, and one onClick routes every row tap by view id. Results come back by two
 * routes: REQUEST_CROP and REQUEST_BUBBLE reach onActivityResult, while the launchers registered
 * as properties deliver the update-check, gallery and VIP results. The binding is cleared in
 * onDestroyView, so every view access goes through safe calls and becomes a no-op once the view is
 * gone.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.sysalor.aichat.application.App
import com.sysalor.aichat.constant.UserManager
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.mvvm.model.repositorys.BubbleRepository
import com.sysalor.aichat.mvvm.ui.activity.setting.ChangeLogoActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.CropActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.FestivalWebActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.SettingLanguageActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.TextBubbleActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.dialog.InviteFriendDialog
import com.sysalor.aichat.mvvm.ui.fragment.vip.BaseVipFragment
import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryReqUriLauncher
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.update.service.wrap.UpdateServiceWrap
import com.sysalor.aichat.utils.LongPressTouchListener
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.NetworkUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.router.bean.GalleryRequest
import app.intent.IndexedActivityContract
import databinding.FragmentSettingBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingFragment : BaseVipFragment(), View.OnClickListener {

    internal var binding: FragmentSettingBinding? = null

    companion object {
        /**
         * Request codes passed to startActivityForResult; onActivityResult tells bubble results
         * from crop results by these values.
         */
        private const val REQUEST_BUBBLE = 10002
        private const val REQUEST_CROP = 10001

        @JvmStatic
        fun onLauncherResult(fragment: SettingFragment, result: ActivityResult) {
            // Re-reads the same "app_version_new" flag that onResume uses, so the version tip
            // matches the stored state after the result returns.
            fragment.binding?.tvVersionTip?.isVisible = SPUtil.getSP("app_version_new", false)
        }

        @JvmStatic
        fun onGalleryUriResult(fragment: SettingFragment, uri: Uri?) {
            // A null uri means no image came back, so no crop screen is started.
            uri ?: return

            val intent = Intent(fragment.context, CropActivity::class.java)
            intent.putExtra("intent_click_position", 100001)
            intent.data = uri
            // Starting with REQUEST_CROP routes the crop result to onActivityResult, which reloads
            // the avatar only on RESULT_OK.
            fragment.startActivityForResult(intent, REQUEST_CROP)
        }
    }

    /**
     * Scoped to the host activity in onAttach, so other fragments of the same activity share this
     * instance; it is null before attach and after detach.
     */
    internal var freePlanViewModel: FreePlanViewModel? = null

    override fun pageName(): Int {
        return com.sysalor.common.R.string.settings
    }

    override fun initView(rootView: View) {
        // The binding must be set first, because each helper below reads it and silently does
        // nothing while it is null.
        binding = FragmentSettingBinding.bind(rootView)
        initVersion()
        initViewClick()
        initSoundSwitch()
        initProduct()
        initInvite()
        initIsVipBg()
    }

    private fun initInvite() {
        val showInvite =
            AppRemoteConfigs.instance.getBoolean("2024_chatjoy_benefit_switch", false)
        // The row shows only for a non-VIP user when the remote flag is true. For example, a VIP
        // user with the flag on gets GONE, and so does a non-VIP user with the flag off or unset,
        // since the default is false.
        binding?.clInvite?.visibility = if (!App.instance.vip && showInvite) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initSoundSwitch() {
        val context = context ?: return

        // The stored flag defaults to true. True shows the close icon and false shows the open
        // icon, and the cl_sound_switch branch of onClick keeps the same pairing when it toggles
        // the flag.
        if (SPUtil.getSP("switch_sound", true)) {
            binding?.ivSoundSwitch?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_sound_close_black
                )
            )
        } else {
            binding?.ivSoundSwitch?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_sound_open_black
                )
            )
        }
    }

    /**
     * 版本号文案
     */
    private fun initVersion() {
        val context = context ?: return

        binding?.tvVersionInfo?.text = AppUtil.getAppVersionName(context)
    }

    private fun initViewClick() {
        binding?.clInvite?.setOnClickListener(this)
        binding?.ivBack?.setOnClickListener(this)
        binding?.tvVipSub?.setOnClickListener(this)
        binding?.clVipSub?.setOnClickListener(this)
        binding?.ivSvipBg?.setOnClickListener(this)
        binding?.clLanguage?.setOnClickListener(this)
        binding?.clDiscord?.setOnClickListener(this)
        binding?.clTerms?.setOnClickListener(this)
        binding?.clPrivacyPolicy?.setOnClickListener(this)
        binding?.clManageSub?.setOnClickListener(this)
        binding?.clVersion?.setOnClickListener(this)
        binding?.clSoundSwitch?.setOnClickListener(this)
        binding?.clLogoChange?.setOnClickListener(this)
        binding?.clTextBubble?.setOnClickListener(this)
        binding?.clShareApp?.setOnClickListener(this)
        // clVersion is set a second time here with the same listener, so the second call simply
        // replaces the first.
        binding?.clVersion?.setOnClickListener(this)

        // Language 长按事件
        binding?.clLanguage?.let { view ->
            view.setOnTouchListener(
                LongPressTouchListener(
                    Handler(Looper.getMainLooper()),
                    View.OnLongClickListener {
                        lifecycleScope.launch {
                        }
                        false
                    },
                    view
                )
            )
        }

        // The manage-subscription row is made visible unless the user is VIP and the IO check
        // reports a lifetime purchase. Non-VIP users skip that check. Nothing here hides the row,
        // so in the lifetime case it keeps its layout visibility.
        lifecycleScope.launch {
            val isLifetimeVip = if (App.instance.vip) {
                withContext(Dispatchers.IO) {
                    isLifetimePurchased()
                }
            } else {
                false
            }
            if (!isLifetimeVip) {
                binding?.clManageSub?.isVisible = true
            }
        }
    }

    override fun initData() {
        setAvatar()
        // Collected for the view's lifecycle, so the free-trial label follows every later
        // product change, including a reset to null.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector runs until the view is destroyed. A null product hides the free-trial
            // label, and each later product, including a reset to null, updates it again.
            viewModel.selectedProductFlow.collect { product ->
                binding?.tvFreeTrial?.isVisible = product != null
            }
        }
    }

    private fun setAvatar() {
        binding?.ivIcon?.run {
            // Memory and disk caching are both turned off, so each call decodes the file at the
            // user icon path again. This lets a newly cropped image stored at the same path show
            // after REQUEST_CROP.
            Glide.with(this@SettingFragment)
                .load(UserManager.getInstance().getUserIconPath())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                // 默认头像
                .placeholder(2131231190)
                .error(2131231190)
                .transform(
                    CenterCrop(),
                    RoundedCornersTransformation(resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_50), 0)
                )
                .into(this@run)
        }
    }


    override fun payCancel() {
    }

    override fun payFail() {
    }

    override fun paySuccess() {
        analysis(
            com.sysalor.common.R.string.anal_vip,
            com.sysalor.common.R.string.anal_setting_vip_show,
            com.sysalor.common.R.string.anal_sub_success
        )
        // Refreshes the VIP card, bubble title and free-plan texts right away, instead of waiting
        // for the next onResume.
        updateFreePlanCard()
    }


    /**
     * It is registered as a property initializer so that registration happens while the fragment
     * is being constructed. checkUpdateWithoutDownload in onClick receives it to start its intent
     * sender.
     */
    private var launcher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), HomeItemClickListener(this, 0) as ActivityResultCallback<ActivityResult>)

    override fun onClick(view: View?) {
        // Taps that ClickUtil flags for the same view id within a 300 ms window are dropped before
        // any branch runs.
        if (ClickUtil.isFastDoubleClick(view?.id, 300L)) {
            return
        }
        when (view?.id) {
            R.id.cl_version -> { // 版本更新
                analysis(
                    com.sysalor.common.R.string.settings,
                    com.sysalor.common.R.string.anal_version_click
                )
                UpdateServiceWrap.getUpdateService()?.checkUpdateWithoutDownload(
                    this.launcher,
                    this.childFragmentManager
                )
            }
            R.id.cl_discord -> { // discord
                analysis(
                    com.sysalor.router.R.string.anal_setting,
                    com.sysalor.common.R.string.anal_discord,
                    com.sysalor.common.R.string.anal_click
                )
                jumpToDiscord()
            }
            R.id.cl_share_app, // Share this app
            R.id.iv_share_app -> {
                val context = context ?: return
                // share
                analysis(
                    com.sysalor.router.R.string.anal_setting,
                    com.sysalor.router.R.string.anal_share,
                    com.sysalor.common.R.string.anal_click
                )
                // Throwable is caught so that a failure to start the chooser only prints a stack
                // trace and does not crash the screen.
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(
                        Intent.EXTRA_TEXT, context.getString(
                            com.sysalor.common.R.string.p847
                        ) + "\nhttps://play.google.com/store/apps/details?id=beat.music.motion.tempo.video.editor.filmola"
                    )
                    intent.type = "text/plain"
                    // The chooser title and the shared text use the same string resource. The
                    // shared text is that string followed by a newline and the store link.
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            context.getString(com.sysalor.common.R.string.p847)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            R.id.iv_back -> { // 返回键
                onBackPressed()
            }
            R.id.cl_text_bubble -> { // 气泡
                context?.let {
                    analysis(
                        com.sysalor.router.R.string.anal_setting,
                        com.sysalor.router.R.string.anal_bubble,
                        com.sysalor.common.R.string.anal_click
                    )
                    // Uses REQUEST_BUBBLE so that a RESULT_OK return makes onActivityResult
                    // refresh the bubble name through updateBubbleSelect.
                    startActivityForResult(
                        Intent(it, TextBubbleActivity::class.java),
                        REQUEST_BUBBLE
                    )
                }
            }
            R.id.cl_logo_change -> { // 修改Logo
                context?.let {
                    it.startActivity(Intent(it, ChangeLogoActivity::class.java))
                }
            }
            R.id.cl_sound_switch -> { // 音效开关
                // Flips the stored flag and swaps the icon to match the new value. For example, a
                // stored true becomes false and shows the open icon, the same pairing
                // initSoundSwitch uses on the next load.
                if (SPUtil.getSP("switch_sound", true)) {
                    SPUtil.setSP("switch_sound", false)
                    binding?.ivSoundSwitch?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_sound_open_black
                        )
                    )
                } else {
                    SPUtil.setSP("switch_sound", true)
                    binding?.ivSoundSwitch?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_sound_close_black
                        )
                    )
                }
            }
            R.id.tv_vip_sub,
            R.id.cl_vip_sub -> {
                // Reads the product that initProduct stored. Until that fetch returns a non-null
                // product, taps do nothing: no analytics event is sent and pay is not called.
                val product = viewModel.selectedProductFlow.value
                if (product != null) {
                    analysis(
                        com.sysalor.common.R.string.anal_vip, // vip
                        com.sysalor.common.R.string.anal_setting_vip_show, // 设置-
                        com.sysalor.common.R.string.anal_pay,
                        com.sysalor.common.R.string.anal_click
                    )
                    pay(product.id, product.type)
                }
            }
            R.id.iv_svip_bg -> { // 修改头像
                analysis(
                    com.sysalor.router.R.string.anal_setting,
                    com.sysalor.common.R.string.anal_user_icon,
                    com.sysalor.common.R.string.anal_click
                )
                //个人头像
                PermissionUtil.requestPermissionGrantedOnly(
                    this,
                    PermissionBean.storagePermissionBean()
                ) { startToGallery() }
            }
            R.id.cl_language -> { // Language
                context?.let {
                    val intent = Intent(it, SettingLanguageActivity::class.java)
                    it.startActivity(intent)
                }
            }
            R.id.cl_invite -> { // Invite your friend
                // The dialog opens only when the network is available; otherwise a centered
                // no-network toast is shown. The click event is logged in both cases.
                if (NetworkUtil.isNetWorkAvailable(App.instance)) {
                    val dialogFragment = InviteFriendDialog()
                    dialogFragment.show(childFragmentManager, InviteFriendDialog::class.java.simpleName)
                } else {
                    ToastUtil.longCenter(com.sysalor.common.R.string.no_net)
                }
                analysis(
                    com.sysalor.router.R.string.anal_setting,
                    com.sysalor.common.R.string.anal_invite_friend,
                    com.sysalor.common.R.string.anal_click
                )
            }
            R.id.cl_terms -> {
                context?.let {
                    FestivalWebActivity.startActivity(it, getString(R.string.url_terms_of_service), getString(com.sysalor.common.R.string.terms_of_use))
                }
            }
            R.id.cl_privacy_policy -> {
                context?.let {
                    FestivalWebActivity.startActivity(it, getString(R.string.url_privacy_policy), getString(com.sysalor.common.R.string.privacy_policy))
                }
            }
            R.id.cl_manage_sub -> {
                // The remote switch defaults to true. When it is false, the VIP screen opens
                // through vipSubscriptionActivityLauncher, and the return skips the store lookup.
                lifecycleScope.launch(Dispatchers.IO) {
                    // play_store 管理订阅
                    val isAbSwitch = AppRemoteConfigs.instance.getBoolean("2024_chatjoy_subscription_manage_switch", true)
                    if (!isAbSwitch) {
                        vipSubscriptionActivityLauncher.launch(11002)
                        return@launch
                    }

                    val purchasesBean = viewModel.fetchVipState()
                    // A positive endTime counts as a purchase and selects the deeplink template,
                    // which is filled with the product id first and the package name second. Zero
                    // or a negative value selects the general subscriptions URL instead.
                    val url = if (purchasesBean.endTime > 0) {
                        val packageName = context?.packageName
                        // 有内购去内购
                        String.format(
                            getString(R.string.url_play_store_subscription_deeplink),
                            purchasesBean.productId,
                            packageName
                        )
                    } else {
                        // 没有内购去订阅列表
                        getString(R.string.url_play_store_subscription)
                    }

                    // Switches back to the main thread before starting the activity. The catch
                    // keeps a missing handler for the URL from crashing the fragment.
                    withContext(Dispatchers.Main) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activity = activity
        if (activity != null) {
            freePlanViewModel = ViewModelProvider(activity)
                .get(FreePlanViewModel::class.java)
        }
    }

    override fun viewLoading(show: Boolean) {
        // Posting through lifecycleScope applies the loader change on the main dispatcher even
        // when the caller is on another thread, and binding?. skips it if the view has already
        // been destroyed.
        lifecycleScope.launch {
            binding?.includeLoading?.isVisible = show
        }
    }

    /**
     * 获取内购商品
     */
    private fun initProduct() {
        lifecycleScope.launch {
            val product = withContext(Dispatchers.IO) {
                // The product lookup for the "setting_payment_pay_id" key runs on IO. A null
                // result leaves the current selection and the free-trial label as they are.
                viewModel.getPayProduct("setting_payment_pay_id")
            }
            if (product != null) {
                viewModel.setSelectedProduct(product)
            }
        }
    }

    /**
     * discord相关逻辑
     */
    private fun jumpToDiscord() {
        lifecycleScope.launch {
            // The link opens only when the fragment has a context and the URL string is non-empty,
            // and any failure to start the viewer is caught and printed.
            context?.let {
                val url = getString(R.string.url_discord)
                // 跳转 discord
                try {
                    if (!TextUtils.isEmpty(url)) {
                        val uri: Uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        it.startActivity(intent)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // The free-plan update runs after the link attempt, whether or not the link opened,
            // and is skipped once onDetach has cleared freePlanViewModel.
            withContext(Dispatchers.IO) {
                freePlanViewModel?.updateFreePlan()
            }
        }


    }


    /**
     * 修改头像，跳转到相册选图
     */
    private fun startToGallery() {
        // The picked uri is passed to the result callback given here. onGalleryUriResult in the
        // companion turns such a uri into a crop request using the same crop position 100001.
        galleryLauncher.launch(
            GalleryRequest(cropPos = 100001), HomeItemLongClickListener(this) as ActivityResultCallback<Uri?>
        )
    }

    /**
     * It is created at construction, along with the other launchers, because it takes this
     * fragment as its owner.
     */
    private var galleryLauncher: GalleryReqUriLauncher = GalleryReqUriLauncher(this)

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Both checks are independent ifs and act only on RESULT_OK; a cancelled crop or bubble
        // pick leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        //裁剪头像之后，修改用户头像
        if (requestCode == REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                setAvatar()
            }
        }

        // 选择气泡之后，更新气泡名称
        if (requestCode == REQUEST_BUBBLE) {
            if (resultCode == Activity.RESULT_OK) {
                updateBubbleSelect()
            }
        }
    }

    /**
     * 设置气泡选择之后，更新气泡名称
     */
    private fun updateBubbleSelect() {
        // The repository returns a string resource id, which getString turns into the displayed
        // title.
        val buddleName = BubbleRepository.holder.getInstance().getSelectedBubbleName()
        binding?.tvBubbleTitle?.text = getString(buddleName)
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_setting
    }

    override fun onDestroyView() {
        // The binding is cleared before super so that coroutines still running on lifecycleScope
        // find it null and skip their view updates.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        // Dropping the activity-scoped view model on detach makes the later free-plan update in
        // jumpToDiscord a no-op through the safe call.
        freePlanViewModel = null
    }

    override fun onResume() {
        super.onResume()
        // The update service may restore its UI in the child fragment manager on each resume. The
        // card refresh then picks up VIP changes made on other screens.
        UpdateServiceWrap.getUpdateService()?.resumeUpdate(childFragmentManager)
        updateFreePlanCard()
        binding?.tvVersionTip?.isVisible = SPUtil.getSP("app_version_new", false)
    }

    private fun initIsVipBg() {
        binding?.ivSvipBg?.setImageResource(R.drawable.icon_svip_bg)
    }

    private val vipSubscriptionActivityLauncher =
        registerForActivityResult(IndexedActivityContract(VipActivity::class.java)) { isVip ->
            if (isVip) {
                binding?.clVipSub?.isVisible = false
                binding?.tvDecs?.isVisible = false
            }
        }

    private fun updateFreePlanCard() {
        lifecycleScope.launch {
            // VIP users get both the card and its description hidden. Non-VIP users see them shown
            // again on every refresh.
            binding?.clVipSub?.isVisible = !App.instance.vip
            binding?.tvDecs?.isVisible = !App.instance.vip

            val bubbleTitle = withContext(Dispatchers.IO) {
                getBubbleTitle()
            }
            binding?.tvBubbleTitle?.text = getString(bubbleTitle)

            val strategy = withContext(Dispatchers.IO) {
                loadFreePlanStrategy()
            }
            // Only is_week == true selects the weekly texts. False and a null strategy both fall
            // back to the other pair, and a null strategy also shows "0" as the free count.
            if (strategy?.is_week == true) {
                binding?.tvLimitTitle?.text = getString(com.sysalor.common.R.string.p725)
                binding?.tvLimitDesc?.text = getString(com.sysalor.common.R.string.p727)
            } else {
                binding?.tvLimitTitle?.text = getString(com.sysalor.common.R.string.p724)
                binding?.tvLimitDesc?.text = getString(com.sysalor.common.R.string.p726)
            }
            binding?.tvLimitTimes?.text = (strategy?.free_count ?: 0).toString()

            // This sets the bubble title again from the repository, after the title read on IO a
            // few lines above.
            updateBubbleSelect()
        }
    }
}
