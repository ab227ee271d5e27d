/*
 * A Runnable that, when run, asks the HomeFragment's pager adapter to select the anime item at a
 * fixed position.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import expert.ExpertListAdapter2;

public final class HomePagerRefreshTask implements Runnable {

    public final HomeFragment fragment;
    public final int position;

    public HomePagerRefreshTask(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {

        HomeFragment this$0 = fragment;
        int $position = position;
        // pagerAdapter is read at run time, not at construction, so if it is null by then the task
        // does nothing.
        ExpertListAdapter2 adapter = this$0.pagerAdapter;
        if(adapter != null) {
            adapter.selectAnimeItem($position);
        }
    }
}
