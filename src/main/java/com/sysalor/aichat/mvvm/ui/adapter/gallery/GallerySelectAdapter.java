/*
 * Lists the chosen gallery images in numbered rv_item_gallery_select rows. The iv_delete view is
 * registered for child clicks, so taps on it reach the adapter's child click listener. Drag
 * support comes from DraggableModuleFactory.
 */
package com.sysalor.aichat.mvvm.ui.adapter.gallery;

import android.widget.ImageView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.bean.gallery.GalleryImage;

import java.util.List;

import module.DraggableModuleFactory;

import org.jetbrains.annotations.Nullable;

public final class GallerySelectAdapter
extends BaseQuickAdapter
implements DraggableModule {
    public GallerySelectAdapter(@Nullable List<GalleryImage> list) {
        super(R.layout.rv_item_gallery_select, list);
        this.addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        GalleryImage galleryImage = (GalleryImage)object;
        // Items without a uri show a bundled resource and cannot be deleted
        boolean noUri = galleryImage.getUri() == null;
        // The casts to Object let one load call take either the Integer resource id or the uri.
        Glide.with(this.getContext()).asDrawable()
                .load(noUri ? (Object)Integer.valueOf(galleryImage.getResId()) : (Object)galleryImage.getUri())
                .into((ImageView)baseViewHolder.getView(R.id.iv_image));
        // Visibility is set on every bind, so a recycled row that showed a deletable image does
        // not keep its delete button.
        baseViewHolder.setVisible(R.id.iv_delete, !noUri);
        // The label comes from the layout position at bind time, so position 0 reads "1" and
        // position 4 reads "5".
        baseViewHolder.setText(R.id.tv_num, String.valueOf(baseViewHolder.getLayoutPosition() + 1));
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter adapter) {
        return DraggableModuleFactory.create(this, adapter);
    }
}
