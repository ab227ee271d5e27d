/*
 * Shows a two-tab pager. initView binds the tab layout and the ViewPager2 from the inflated
 * layout. initTabLayout then gives the pager an ExpertPagerAdapter, links tabs to pages with a
 * TabLayoutMediator and posts a task on the pager. The binding field is the shared state: each
 * step reads it again and skips when it is null, and onDestroyView nulls it before the base
 * cleanup runs.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.sysalor.ad.admob.MultiCallbackAdapter;
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment;
import com.sysalor.common.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.viewbinding.ViewBindings;

import expert.ExpertPagerAdapter;

import databinding.TopicsBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeExpertFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    private TopicsBinding topicsBinding;

    public HomeExpertFragment() {
        super();
    }

    @Override
    public void initView(@NotNull View rootView) {
        // Binds the views by hand; a missing view fails like generated view binding
        int i = beat.music.motion.tempo.video.editor.filmola.R.id.tab_layout;
        // i holds the ID being looked up, so the exception names the first missing view. If
        // tab_layout is found but view_pager2 is not, the message names view_pager2.
        TabLayout lt = (TabLayout) ViewBindings.findChildViewById(rootView, beat.music.motion.tempo.video.editor.filmola.R.id.tab_layout);
        if(lt != null) {
            i = beat.music.motion.tempo.video.editor.filmola.R.id.view_pager2;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, beat.music.motion.tempo.video.editor.filmola.R.id.view_pager2);
            if(viewPager2 != null) {
                // The root view must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                topicsBinding = new TopicsBinding((ConstraintLayout) rootView, lt, viewPager2);
                initTabLayout();
                return;
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void initTabLayout() {
        // Two titles, so tab and page positions are only 0 and 1.
        List<String> tabList = new ArrayList();
        String firstTab = getString(R.string.p657);
        tabList.add(firstTab);
        String secondTab = getString(R.string.p648);
        tabList.add(secondTab);

        TopicsBinding topicsBinding = this.topicsBinding;
        ViewPager2 viewPager2 = topicsBinding != null?topicsBinding.viewPager:null;
        if(viewPager2 != null) {
            // The adapter is set before the mediator below because TabLayoutMediator.attach throws
            // IllegalStateException when the ViewPager2 has no adapter.
            viewPager2.setAdapter(new ExpertPagerAdapter(tabList, this));
        }

        topicsBinding = this.topicsBinding;
        viewPager2 = topicsBinding != null?topicsBinding.viewPager:null;
        if(viewPager2 != null) {
            // Keeps one page on each side of the current one created, so with two pages both stay
            // alive.
            viewPager2.setOffscreenPageLimit(1);
        }

        topicsBinding = this.topicsBinding;
        viewPager2 = topicsBinding != null?topicsBinding.viewPager:null;
        if(viewPager2 != null) {
            // 0 is ViewPager2.ORIENTATION_HORIZONTAL.
            viewPager2.setOrientation(0);
        }

        topicsBinding = this.topicsBinding;
        if(topicsBinding != null) {
            (new TabLayoutMediator(topicsBinding.tabLayout, topicsBinding.viewPager, new MultiCallbackAdapter(this, tabList, 3))).attach();
        }

        topicsBinding = this.topicsBinding;
        if (topicsBinding != null) {
            View pager = topicsBinding.viewPager;
            if (pager != null) {
                // post runs the task later on the main thread, after initTabLayout has returned
                // and the pager has its adapter and tabs.
                pager.post(new androidx.activity.k_2(this, 1));
            }
        }

    }

    @Override
    public int layoutRes() {
        return beat.music.motion.tempo.video.editor.filmola.R.layout.fragment_home_expert;
    }


    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base cleanup, so work posted earlier that reads the binding after the
        // view is gone skips instead of touching old views.
        topicsBinding = null;
        super.onDestroyView();
    }

    // Entry points used by the tab configuration and post callbacks
    public static void configureTabView(HomeExpertFragment fragment, List tabList, TabLayout.Tab tab, int position) {
        configureTabView$lambda$0(fragment, tabList, tab, position);
    }

    public static void selectSecondTab(HomeExpertFragment fragment) {
        selectSecondTab$lambda$1(fragment);
    }

    private static final void configureTabView$lambda$0(HomeExpertFragment this$0, List $tabList, TabLayout.Tab tab, int position) {
        Context context = this$0.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the item's root layout params are not applied here and
        // setCustomView attaches the view.
        View view = inflater.inflate(beat.music.motion.tempo.video.editor.filmola.R.layout.layout_topics_tab_item, null);
        TextView textView = (AppCompatTextView)view.findViewById(beat.music.motion.tempo.video.editor.filmola.R.id.tv_title);
        if(textView != null) {
            // position indexes the title list, so it must be below the list's size, here 0 or 1.
            textView.setText((CharSequence)$tabList.get(position));
        }

        tab.setCustomView(view);
    }

    private static final void selectSecondTab$lambda$1(HomeExpertFragment this$0) {
        TopicsBinding topicsBinding = this$0.topicsBinding;
        if(topicsBinding != null) {
            ViewPager2 viewPager2 = topicsBinding.viewPager;
            if(viewPager2 != null) {
                // Item 1 is the second tab; false jumps there without a smooth-scroll animation.
                viewPager2.setCurrentItem(1, false);
            }
        }

    }

    @Override
    public void onClick(@Nullable View view) {

    }
}
