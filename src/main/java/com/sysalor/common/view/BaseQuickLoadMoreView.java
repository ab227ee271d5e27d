/*
 * Supplies the adapter library's load-more footer by inflating one of two layouts chosen by
 * orientation. It then hands the library the state views (loading, complete, end and fail) looked
 * up by id in the holder.
 */
package com.sysalor.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class BaseQuickLoadMoreView extends BaseLoadMoreView {
    public int orientation = 0;

    /**
     * Indexed by orientation, so entry 0 is the vertical layout and entry 1 the horizontal one,
     * matching LOAD_MORE_VERTICAL and LOAD_MORE_HORIZONTAL.
     */
    public static final int[] layoutIds = new int[]{
            R.layout.layout_load_more_vertical,
            R.layout.layout_load_more_horizontal
    };

    public static final int LOAD_MORE_VERTICAL = 0;
    public static final int LOAD_MORE_HORIZONTAL = 1;

    /**
     * orientation must be 0 or 1; any other value makes getRootView throw
     * ArrayIndexOutOfBoundsException when it indexes layoutIds.
     */
    public BaseQuickLoadMoreView(int orientation) {
        this.orientation = orientation;
    }

    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // attachToRoot is false, so the view is returned unattached and the adapter adds it to the
        // list itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutIds[orientation], parent, false);
    }

    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.fl_complete_layout_load_more);
    }

    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        // The complete and end states resolve to the same view, so both states show identical
        // content.
        return holder.findView(R.id.fl_end_layout_load_more);
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.fl_end_layout_load_more);
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.fl_fail_layout_load_more);
    }

    /**
     * Source-only marker with no members; it does not exist at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOAD_MORE_ORIENTATION {
    }
}
