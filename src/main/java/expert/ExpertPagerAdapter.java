/*
 * Supplies the expert home pages to ViewPager2, with one page per title. Page 0 is a
 * HomeExpertMessageFragment and every later page is a HomeExpertListFragment.
 */
package expert;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment;
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertListFragment;
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertMessageFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ExpertPagerAdapter extends FragmentStateAdapter {

    @NotNull
    public List<String> titles;

    public ExpertPagerAdapter(@NotNull List<String> titles, @NotNull Fragment fragment) {
        super(fragment);

        this.titles = titles;
    }

    @Override
    @NotNull
    public Fragment createFragment(int position) {
        BaseFragment fragment;
        // A new fragment is built on each call. The title strings are never read here, only their
        // count.
        if (position == 0) {
            fragment = new HomeExpertMessageFragment();
        } else {
            fragment = new HomeExpertListFragment();
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }
}
