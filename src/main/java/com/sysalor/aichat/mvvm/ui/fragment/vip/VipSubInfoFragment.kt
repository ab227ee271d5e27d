/*
 * Shows a VIP subscription screen with up to four product cards, starts a purchase when a card is
 * tapped, and runs a looping shine over the pay button. initView binds the layout, then starts the
 * product fetch, the click listeners and a delayed animation. productList is filled by the fetch
 * and read by the tap handler, so taps made before the fetch returns do nothing. Loading state and
 * purchase results go to the hosting VipActivity, and the animation follows pause, resume and view
 * destruction.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import androidx.lifecycle.lifecycleScope

import beat.music.motion.tempo.video.editor.filmola.R

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.common.util.ClickUtil

import databinding.FragmentVipSubInfoBinding

import interpolator.FlashInterpolator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipSubInfoFragment : BaseVipFragment(), View.OnClickListener {
    companion object {
        /**
         * One sweep cycle in milliseconds, used by both the translation and alpha animators so
         * they stay in step.
         */
        const val SCALE_ANIM_TIME = 1500L
    }

    private var flashAnim: AnimatorSet? = null

    /**
     * Null until initProduct's fetch returns; startPay picks from it by card position.
     */
    private var productList: List<VipSubItemBean>? = null

    /**
     * Assigned in initView and cleared in onDestroyView, so every view access uses safe calls and
     * late coroutines touch nothing after destruction.
     */
    private var binding: FragmentVipSubInfoBinding? = null


    private fun initListener() {
        binding?.clPay1?.setOnClickListener(this)
        binding?.clPay2?.setOnClickListener(this)
        binding?.clPay3?.setOnClickListener(this)
        binding?.clPay4?.setOnClickListener(this)
    }

    private fun startFlashAnim() {
        binding?.ivPayBtnFlash?.run {
            val from = this.translationX

            // End offset is the x972 dimension minus half the strip's width; width is read now,
            // and is 0 if the view is not laid out yet.
            val to = (this@VipSubInfoFragment.resources.getDimension(com.hilyfux.crop.R.dimen.x972)-width/2).toFloat()

            flashAnim = AnimatorSet()
            val scaleAnim1 = ObjectAnimator.ofFloat(this, "translationX", from, to)

            scaleAnim1.duration = SCALE_ANIM_TIME

            scaleAnim1.interpolator = FlashInterpolator()

            scaleAnim1.repeatMode = ObjectAnimator.RESTART

            scaleAnim1.repeatCount = ObjectAnimator.INFINITE
            // Five alpha values give four equal segments, so the strip fades in over the first
            // quarter of the cycle, holds, then fades out over the last quarter.
            val scaleAnim2 = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 1f, 1f, 0f)//抓条本身透明度，先闪现、后淡出效果

            scaleAnim2.duration = SCALE_ANIM_TIME

            scaleAnim2.repeatMode = ObjectAnimator.RESTART
            scaleAnim2.repeatCount = ObjectAnimator.INFINITE
            // Both animators repeat forever and start together, so the sweep and the fade restart
            // at the same moment.
            flashAnim?.play(scaleAnim1)?.with(scaleAnim2)
            flashAnim?.start()
        }
    }

    private fun initProduct() {
        lifecycleScope.launch {
            // The fetch runs on the IO dispatcher; the assignment and the view updates below run
            // back on the lifecycleScope dispatcher.
            productList = withContext(Dispatchers.IO) {
                viewModel.getMainSubscriptionVipProductLists(true)
            }
            productList?.let {
                // The size checks add up rather than exclude each other: with exactly two products
                // the second card uses tvPay21 and tvPrice21, while with three or more those are
                // hidden and tvPay2, tvPrice2, tvPay3 and tvPrice3 are used instead.
                if (it.size >= 1) {
                    binding?.tvPay1?.text = it[0].title
                    binding?.tvPrice1?.text = it[0].product.price
                    val promotionText = viewModel.getProductPriceText(it[0].product)
                    // An empty promotion text leaves tvDesc at its layout visibility.
                    if (promotionText.isNotEmpty()) {
                        binding?.tvDesc?.text = promotionText
                        binding?.tvDesc?.visibility = View.VISIBLE
                    }
                    //标题匹配时隐藏提示文本
                    if (it[0].title == App.instance.getString(com.sysalor.common.R.string.p546)) {
                        binding?.tvTips?.visibility = View.GONE
                    }
                }
                if (it.size >= 2) {
                    binding?.clPay2?.visibility = View.VISIBLE
                    binding?.tvPay21?.visibility = View.VISIBLE
                    binding?.tvPrice21?.visibility = View.VISIBLE
                    binding?.tvPay21?.text = it[1].title
                    binding?.tvPrice21?.text = it[1].product.price
                }
                if (it.size >= 3) {
                    binding?.clPay3?.visibility = View.VISIBLE

                    binding?.tvPay21?.visibility = View.GONE
                    binding?.tvPrice21?.visibility = View.GONE

                    binding?.tvPay2?.visibility = View.VISIBLE
                    binding?.tvPrice2?.visibility = View.VISIBLE

                    binding?.tvPay3?.visibility = View.VISIBLE
                    binding?.tvPrice3?.visibility = View.VISIBLE

                    binding?.tvPay2?.text = it[1].title
                    binding?.tvPrice2?.text = it[1].product.price

                    binding?.tvPay3?.text = it[2].title
                    binding?.tvPrice3?.text = it[2].product.price
                }
                if (it.size >= 4) {
                    binding?.clPay4?.visibility = View.VISIBLE
                    binding?.tvPay4?.visibility = View.VISIBLE
                    binding?.tvPrice4?.visibility = View.VISIBLE

                    binding?.tvPay4?.text = it[3].title
                    binding?.tvPrice4?.text = it[3].product.price
                }
            }
        }
    }

    /**
     * index is the card position 0 to 3 from onClick; a null list or an index past its end is
     * ignored instead of throwing.
     */
    private fun startPay(index: Int) {
        productList?.let {
            if (it.size > index) {
                pay(it[index].product.id, it[index].product.type)
            }
        }
    }

    override fun pageName() = com.sysalor.common.R.string.anal_buy

    override fun layoutRes() = R.layout.fragment_vip_sub_info

    override fun initView(rootView: View) {
        // Bound first because the three calls below read binding.
        binding=FragmentVipSubInfoBinding.bind(rootView)

        initProduct()
        initListener()
        initFlashAnim()
    }

    override fun initData() {
    }

    override fun viewLoading(show: Boolean) {
        // Sets the host activity's loading flag and shows or hides the loading overlay.
        lifecycleScope.launch {
            (activity as VipActivity).isShowLoading = show
            binding?.includeLoading?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun paySuccess() {
        (activity as? VipActivity)?.paySuccess()
    }

    override fun payFail() {
        (activity as? VipActivity)?.payFail()
    }

    override fun payCancel() {
        (activity as? VipActivity)?.payCancel()
    }


    /**
     * 清除动画对象
     */
    override fun onDestroyView() {
        // Cancelled before being dropped so the infinite animators stop driving the view being
        // destroyed.
        flashAnim?.cancel()
        flashAnim?.removeAllListeners()
        flashAnim = null
        binding=null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        flashAnim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Nothing is resumed while flashAnim is still null before the delayed start.
        if (flashAnim?.isRunning == true) {
            flashAnim?.resume()
        }
    }

    override fun onClick(v: View?) {
        // Ignores rapid repeated taps, checked by the view id.
        if (ClickUtil.isFastDoubleClick(v?.id)) {
            return
        }
        when (v?.id) {
            R.id.cl_pay_1 -> {
                startPay(0)
            }
            R.id.cl_pay_2 -> {
                startPay(1)
            }
            R.id.cl_pay_3 -> {
                startPay(2)
            }
            R.id.cl_pay_4 -> {
                startPay(3)
            }
            else -> {}
        }
    }

    private fun initFlashAnim() {
        //延迟启动动画
        lifecycleScope.launch {
            // Starts the shine 500 ms after initView; if the view is destroyed by then, binding is
            // null and startFlashAnim does nothing.
            delay(500)
            startFlashAnim()
        }
    }

}
