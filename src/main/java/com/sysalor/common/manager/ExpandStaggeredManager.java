/*
 * Staggered grid layout manager that catches and prints any Throwable from layout and scroll-state
 * handling instead of letting it propagate to the caller.
 */
package com.sysalor.common.manager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;

public final class ExpandStaggeredManager extends StaggeredGridLayoutManager {

    public ExpandStaggeredManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * A failed layout pass is only printed; whatever the superclass did before throwing stays as
     * it is.
     */
    @Override
    public void onLayoutChildren(@NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
