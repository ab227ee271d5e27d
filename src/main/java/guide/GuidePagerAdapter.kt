package guide

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.fragment.splash.GuidePageFragment

/** The onboarding pages: one GuidePageFragment per guide text. */
class GuidePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = SplashRepository.getInstance().getSplashTexts().size

    override fun createFragment(position: Int): Fragment {
        // GuidePageFragment reads its page from the static curPosition when its view is made.
        GuidePageFragment.curPosition = position
        return GuidePageFragment()
    }
}
