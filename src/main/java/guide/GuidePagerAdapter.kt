package guide

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.fragment.splash.GuidePageFragment

/** The onboarding pages: one GuidePageFragment per guide text. */
class GuidePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = SplashRepository.getInstance().getSplashTexts().size

    override fun createFragment(position: Int): Fragment {
        // Each page keeps its position in its arguments, which a restored page gets back too.
        return GuidePageFragment().apply { arguments = bundleOf(GuidePageFragment.ARG_POSITION to position) }
    }
}
