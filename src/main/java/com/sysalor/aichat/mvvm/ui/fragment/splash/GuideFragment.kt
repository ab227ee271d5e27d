/*
 * Shows a first-run guide in a ViewPager2 that only the next button can move. When the last page
 * is passed, it records that the guide has been shown and hands over to the splash activity's VIP
 * screen. initView binds the three views by hand, paints the button text with a vertical gradient
 * and sets up the pager. The page callback and onNextClick both write currentPosition, which
 * mirrors the visible page. Binding is cleared in onDestroyView, so every later access goes
 * through a null check.
 */
package com.sysalor.aichat.mvvm.ui.fragment.splash

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.activity.SplashActivity
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.R
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.roboto.RobotoBoldButton
import androidx.viewbinding.ViewBindings
import databinding.FragmentGuideBinding
import guide.GuidePagerAdapter
import beat.music.motion.tempo.video.editor.filmola.R as AppR

class GuideFragment : BaseFragment() {

    /**
     * Set only once all three views are found in initView; null before that and after
     * onDestroyView.
     */
    private var binding: FragmentGuideBinding? = null
    private var currentPosition = 0

    override fun layoutRes() = AppR.layout.fragment_guide

    override fun initData() = Unit

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView: View) {
        // Bind the views, reporting the first one that is missing from the layout
        var missingId = AppR.id.btn_next_guide
        val button: RobotoBoldButton? = ViewBindings.findChildViewById(rootView, missingId)
        if (button != null) {
            missingId = AppR.id.top_page_index
            val pageIndex: AppCompatImageView? = ViewBindings.findChildViewById(rootView, missingId)
            if (pageIndex != null) {
                missingId = AppR.id.view_pager2
                val viewPager: ViewPager2? = ViewBindings.findChildViewById(rootView, missingId)
                if (viewPager != null) {
                    binding = FragmentGuideBinding(rootView as ConstraintLayout, button, pageIndex, viewPager)
                    initTabLayout()
                    binding?.let {
                        // The gradient runs from the top of the text box down to the text size, so
                        // each glyph shades from the light colour to the dark one; with a text
                        // size of 48 px it spans y 0 to 48, and CLAMP holds the end colours beyond
                        // that.
                        val textViewLinearGradient =
                            Shader.TileMode.CLAMP.let { tile ->
                                it.btnNextGuide.paint.textSize.let { size ->
                                    LinearGradient(
                                        0f, 0f, 0f, size,
                                        Color.parseColor("#EDDEBF"),
                                        Color.parseColor("#B19A6B"),
                                        tile
                                    )
                                }
                            }
                        it.btnNextGuide.paint.shader = textViewLinearGradient
                    }

                    binding?.btnNextGuide?.setOnClickListener { view -> onNextClick(this, view) }
                    return
                }
            }
        }
        // Reached only when a lookup fails; missingId then names the first view not found, because
        // each branch updates it before its lookup.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    private fun initTabLayout() {
        binding?.viewPager2?.adapter = GuidePagerAdapter(this)
        binding?.viewPager2?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is turned off, so pages change only when onNextClick sets currentItem.
        binding?.viewPager2?.isUserInputEnabled = false
        binding?.viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                // Page indicator image: first page vs. the following ones
                if (currentPosition == 0) {
                    binding?.topPageIndex?.setImageResource(2131231074)
                } else {
                    binding?.topPageIndex?.setImageResource(2131231075)
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun onNextClick(fragment: GuideFragment, view: View){
            // With three splash texts, clicks raise the index to 1 and then 2, and the third click
            // makes it 3, which ends the guide; the increment runs before the double-click check,
            // so later clicks also take this branch.
            if (++fragment.currentPosition >= SplashRepository.getInstance().getSplashTexts().size) {
                // Clicks within 1000 ms of an earlier one on the same view id are dropped so the
                // next screen is not opened twice.
                if (ClickUtil.isFastDoubleClick(view.id, 1000L)) {
                    return
                }

                // The cast requires the host activity to be a SplashActivity.
                val activity = fragment.activity as SplashActivity
                SPUtil.setSP("SP_GUIDE_SHOW", false)
                activity.showPropagandaVip(0L)
            } else {
                // Setting currentItem fires onPageSelected, which writes the same index back and
                // swaps the indicator image.
                fragment.binding?.viewPager2?.currentItem = fragment.currentPosition
                fragment.binding?.btnNextGuide?.let { btn ->
                    val listStr = listOf(
                        App.getApp().resources.getString(R.string.p642),
                        App.getApp().resources.getString(R.string.p643)
                    )
                    // The index here is at least 1, and listStr holds entries only for indices 0
                    // and 1, so later pages keep the last entry.
                    btn.text =
                        listStr[fragment.currentPosition.coerceAtMost(listStr.lastIndex)]
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so the fragment keeps no views once they are
        // destroyed.
        binding = null
        super.onDestroyView()
    }
}
