/*
 * Load-more footer built from a fixed horizontal material layout. The adapter library asks it for
 * the root view and then for each state's child view, which is looked up by id in the holder.
 */
package com.sysalor.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.R;

import org.jetbrains.annotations.NotNull;

public final class HorizontalMaterialLoadMoreView extends BaseLoadMoreView {
    public HorizontalMaterialLoadMoreView() {

    }

    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // attachToRoot is false, so the view is returned unattached and the adapter library
        // attaches the footer to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_common_material_load_more_horizontal, parent, false);
        return view;
    }

    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        return holder.getView(R.id.fl_loading_layout_load_more);
    }

    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        // Load-complete and load-end both resolve to the same end view, so these two states look
        // the same.
        return holder.getView(R.id.fl_end_layout_load_more);
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        return holder.getView(R.id.fl_end_layout_load_more);
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        return holder.getView(R.id.fl_fail_layout_load_more);
    }
}
