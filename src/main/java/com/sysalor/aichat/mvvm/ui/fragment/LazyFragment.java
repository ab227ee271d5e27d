/*
 * Delays initView and initData from view creation until the fragment is both resumed and not
 * hidden, then runs them once per view. When a loaded fragment is shown again through
 * onHiddenChanged, refresh() runs instead.
 */
package com.sysalor.aichat.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LazyFragment extends BaseFragment {
    private boolean isVisibleToUser;
    @Nullable
    private View rootView;
    private boolean isLoaded;

    // Only keeps the view; initialization is deferred to lazyInit
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
    }

    private void lazyInit() {
        // For example, a fragment added hidden reaches onResume with isHidden() true and returns
        // here. The later onHiddenChanged(false) finds isLoaded false, skips refresh and
        // initializes here.
        if (isLoaded || isHidden()) {
            return;
        }
        if (rootView != null) {
            initView(rootView);
            initData();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void onDestroyView() {
        // Reset so that the next view gets initView and initData again.
        isLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        if (isLoaded && isVisibleToUser) {
            refresh();
        }
        lazyInit();
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    public final void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }
}
