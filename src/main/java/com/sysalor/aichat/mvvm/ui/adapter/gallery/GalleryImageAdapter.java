/*
 * Shows gallery images in rv_item_gallery_image rows, with a selection count label and a mask that
 * follow each image's select count. The iv_image view is registered for both click and long-click
 * child events, so the adapter's child listeners receive both kinds of tap. Each bind also gives
 * that view its own touch listener. Load-more support comes from LoadMoreModuleFactory.
 */
package com.sysalor.aichat.mvvm.ui.adapter.gallery;

import androidx.appcompat.widget.AppCompatImageView;

import beat.music.motion.tempo.video.editor.filmola.R;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.bean.gallery.GalleryImage;

import kotlin.Unit;

import listener.ImageTouchListener;

import module.LoadMoreModuleFactory;

import org.jetbrains.annotations.Nullable;

public final class GalleryImageAdapter
extends BaseQuickAdapter
implements LoadMoreModule {
    public static final int DEFAULT_TYPE = 0;
    /**
     * When true, the count label is hidden on every row, but the mask still follows the select
     * count.
     */
    public boolean hideCount;
    @Nullable
    public Function0<Unit> largeModeListener;

    public GalleryImageAdapter(boolean hideCount) {
        super(R.layout.rv_item_gallery_image, null);
        this.hideCount = hideCount;
        this.addChildLongClickViewIds(R.id.iv_image);
        this.addChildClickViewIds(R.id.iv_image);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        GalleryImage galleryImage = (GalleryImage)object;
        AppCompatImageView imageView = (AppCompatImageView)baseViewHolder.getView(R.id.iv_image);
        // override(300, 300) makes Glide decode a 300 by 300 thumbnail instead of the full-size
        // image.
        Glide.with(this.getContext()).asDrawable().load(galleryImage.getUri()).override(300, 300).into(imageView);
        int selectCount = galleryImage.getSelectCount();
        baseViewHolder.setVisible(R.id.tv_count, !this.hideCount);
        // A count of 3 shows "X3", and a count of zero or less clears the text so a recycled row
        // keeps no old count.
        baseViewHolder.setText(R.id.tv_count,
                selectCount > 0 ? new StringBuilder().append('X').append(galleryImage.getSelectCount()).toString() : "");
        // Dim the image while it is selected
        baseViewHolder.setVisible(R.id.v_mask, selectCount > 0);
        // setOnTouchListener replaces any listener left on a recycled view, so each row holds one
        // ImageTouchListener.
        imageView.setOnTouchListener(new ImageTouchListener(this, 0));
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModuleFactory.create(this, adapter);
    }
}
