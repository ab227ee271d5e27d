/*
 * Shows a bottom-anchored invite dialog that shares an invite link and rewards the first share of
 * the day. initView binds the views, fills the tip texts from a remote config value, wires the
 * clicks, starts a looping arrow animation and logs the page opening. A tap on the invite area
 * goes through the companion's onShareClick to share(), which opens a share chooser under
 * REQUEST_CODE_SHARE. When the chooser returns, onActivityResult raises the stored share count and
 * grants 10 uses only if today's count is then 1. The dialog then closes. onDestroyView cancels
 * the animator and clears the binding, which is why binding is reached through safe calls.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import beat.music.motion.tempo.video.editor.filmola.R
import beat.music.motion.tempo.video.editor.filmola.databinding.DialogInviteFriendsBinding
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ToastUtil
import kotlinx.coroutines.launch
import com.sysalor.common.R as CommonR
import com.sysalor.router.R as RouterR
import com.hilyfux.crop.R as CropR

class InviteFriendDialog : BaseDialogFragment() {
    /**
     * Set in initView and cleared in onDestroyView; every use is a safe call, so no view is
     * touched after it is destroyed.
     */
    private var binding: DialogInviteFriendsBinding? = null

    override fun layoutId() = R.layout.dialog_invite_friends

    private val viewModel: FreePlanViewModel by viewModels()

    /**
     * Held so onDestroyView can cancel the endlessly repeating animation once the view is gone.
     */
    private var anim: ObjectAnimator? = null

    override fun initView(rootView: View) {
        binding = DialogInviteFriendsBinding.bind(rootView)

        initTips()
        initViewClick()
        startAnim()
        analysis(
            CommonR.string.anal_invite_friend,
            CommonR.string.anal_page_open
        )
    }

    private fun initTips() {
        // The value is shown as a raw string in both texts, with "40" passed as the default.
        val freeTime = AppRemoteConfigs.instance.getString("2024_chatjoy_benefit_count", "40")
        binding?.tvFreeTimes?.text = getString(CommonR.string.lz210, freeTime)
        binding?.tvFreeInfo?.text = getString(CommonR.string.lz211, freeTime)
    }

    private fun initViewClick() {
        binding?.ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding?.clInvite?.setOnClickListener { onShareClick(this, it) }
    }

    private fun share() {
        run {
            // The user id is appended straight after the link, so each invite carries the sender's
            // id.
            val content = getString(CommonR.string.p897) + " $INVITE_LINK${AppUtil.getUserId()}"
            // The 10 here matches the amount granted in onActivityResult.
            val title = getString(CommonR.string.lz266, 10)
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, title)
                intent.putExtra(Intent.EXTRA_TEXT, content)
                val chooserIntent = Intent.createChooser(intent, title)
                // The chooser starts only if some activity resolves the plain-text send intent.
                // Otherwise nothing opens and no result comes back, though the click is still
                // logged below.
                val resInfo = activity?.packageManager?.let { intent.resolveActivity(it) }
                if (resInfo != null) {
                    startActivityForResult(chooserIntent, REQUEST_CODE_SHARE)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            analysis(
                CommonR.string.anal_invite_friend,
                CommonR.string.anal_invite,
                CommonR.string.anal_click
            )
        }
    }

    private fun startAnim() {
        val startX = binding?.ivArrow?.translationX ?: 0f
        // The arrow slides right by this dimension from its current offset. With REVERSE and
        // INFINITE it swings back and forth, and each leg takes 350 ms.
        val endX = startX + resources.getDimension(CropR.dimen.x33)
        anim = ObjectAnimator.ofFloat(binding?.ivArrow, "translationX", startX, endX)
        anim?.duration = 350
        anim?.repeatMode = ValueAnimator.REVERSE
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so any return from the chooser counts as a share.
        if (requestCode == REQUEST_CODE_SHARE) {
            // Runs in lifecycleScope, so the coroutine is cancelled if the fragment is destroyed
            // first.
            lifecycleScope.launch {
                // The count is raised before today's data is read, so shareCount already includes
                // this share. Missing data counts as 0, so no reward is given.
                AppDataInfoManager.instance.addShareCount()
                val dataInfo = AppDataInfoManager.instance.getTodayData()
                // The reward is only granted on the first share of the day
                if ((dataInfo?.shareCount ?: 0) == 1) {
                    // A second share on the same day makes shareCount 2, which skips this branch
                    // and gives no reward.
                    viewModel.updateAvailableCount(10)
                    ToastUtil.longBottom(getString(CommonR.string.z205, 10))
                    analysis(
                        RouterR.string.anal_share,
                        CommonR.string.anal_reward_success
                    )
                    dismiss()
                } else {
                    dismiss()
                }
            }
        } else {
            // Any other request code closes the dialog at once.
            dismiss()
        }
    }

    override fun onDestroyView() {
        analysis(
            CommonR.string.anal_invite_friend,
            CommonR.string.anal_page_close
        )
        anim?.removeAllListeners()
        anim?.removeAllUpdateListeners()
        anim?.cancel()
        anim = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, when the dialog and its window exist.
        dialog?.let {
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
            val window = it.window
            val params = window?.attributes
            // Bottom gravity, full width and a transparent background make the layout sit as a
            // sheet along the screen's bottom edge.
            params?.gravity = Gravity.BOTTOM
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = params
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        const val TAG = "InviteFriendDialog"

        @JvmStatic
        fun onShareClick(dialog: InviteFriendDialog, view: View) = dialog.share()

        /**
         * Must match the code checked in onActivityResult, or the reward path is never taken.
         */
        const val REQUEST_CODE_SHARE = 1001
        const val INVITE_LINK = "https://play.google.com/store/apps/details?id=beat.music.motion.tempo.video.editor.filmola&referrer=invite_"
    }
}
