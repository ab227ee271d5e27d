/*
 * Hosts the VIP promotion screen: onCreate inflates the binding, makes the status bar translucent
 * and shows a VipPropagandaFragment that receives clickPos. Closing goes through setResult, which
 * reports RESULT_OK and finishes. Back presses, payment callbacks and the trial and redeem
 * launchers can all lead to setResult. A failed or cancelled payment falls back to the redeem
 * offer, and a non-VIP back press falls back to the free trial.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import beat.music.motion.tempo.video.editor.filmola.R

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipPropagandaFragment
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.StatusBarUtil

import databinding.ActivityVipPropagandaBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * VIP宣传页
 */
class VipPropagandaActivity : BaseVipActivity() {

    companion object {}

    private var binding: ActivityVipPropagandaBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVipPropagandaBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Any error from status bar or fragment setup goes to handleException instead of escaping
        // onCreate.
        try {
            StatusBarUtil.setTranslucentForImageView(this, 0, null)
            showSubVipFragment()
        } catch (e: Throwable) {
            handleException(Thread.currentThread(), e)
        }
    }

    private fun showSubVipFragment() {
        // The replace runs synchronously and is allowed after state is saved; the zero pop
        // animations mean back-stack pops are not animated.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.anim_alpha_in,
                R.anim.anim_alpha_out,
                0,
                0
            )
            .replace(R.id.fcv_fragment, VipPropagandaFragment().apply {
                arguments = Bundle().apply {
                    //传递点击来源进入vip界面的位置
                    putInt("intent_click_position", clickPos)
                }
            })
            .commitNowAllowingStateLoss()
    }

    fun setResult() {
        setResult(RESULT_OK)
        // Only clickPos 10053 opens HomeActivity before finishing; every other source just
        // finishes.
        if (clickPos == 10053) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }

    override fun onBackPressed() {
        // When ClickUtil reports a fast double click, the press is dropped.
        if (ClickUtil.isFastDoubleClick(0)) {
            return
        }
        // VIP状态，直接关闭
        if (App.getInstance().vip) {
            setResult()
            return
        }

        //免费领取
        showFreeTrail()
    }

    /**
     * 免费领取
     */
    private fun showFreeTrail() {
        lifecycleScope.launch {
            viewModel.recordFreeTrialCount()
            // The completion callback calls setResult without checking any result.
            vipFreeTrialLauncher.launch(-1) {
                setResult()
            }
        }
    }

    /**
     * VIP兑换
     */
    private fun showVipRedeem() {
        lifecycleScope.launch {
            // isRedeem runs on the IO dispatcher; when it is false nothing happens and the page
            // stays open.
            val isRedeem = withContext(Dispatchers.IO) {
                viewModel.isRedeem()
            }
            if (isRedeem) {
                vipRedeemLauncher.launch(-2) {
                    // Only a true result from the redeem launcher closes the page.
                    if (it) {
                        setResult()
                    }
                }
            }
        }
    }

    override fun paySuccess() {
        lifecycleScope.launch {
            // The page closes 300 ms after a successful payment.
            delay(300)
            setResult()
        }
    }

    override fun payFail() {
        showVipRedeem()
    }

    override fun payCancel() {
        showVipRedeem()
    }

    override fun pageName(): Int {
        return com.sysalor.common.R.string.anal_propaganda
    }

    override fun onDestroy() {
        // Clears the binding so the destroyed view hierarchy is no longer referenced.
        binding = null
        super.onDestroy()
    }
}
