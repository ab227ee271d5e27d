/*
 * Binds each BubbleBean into an rv_item_text_bubble row: the name goes into the text view, the
 * bubble's drawable becomes the preview's background, and the check icon is marked selected for
 * the chosen item.
 */
package com.sysalor.aichat.mvvm.ui.adapter.setting;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.aichat.mvvm.model.bean.setting.BubbleBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import u.DrawableHelper;

public final class TextBubbleAdapter extends BaseQuickAdapter<BubbleBean, BaseViewHolder> {

    public TextBubbleAdapter(@Nullable List<BubbleBean> data) {
        super(R.layout.rv_item_text_bubble, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, BubbleBean bubbleBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(bubbleBean, "item");
        baseViewHolder.setText(R.id.tv_bubble_name, bubbleBean.getName());
        ((AppCompatTextView) baseViewHolder.getView(R.id.iv_bubble)).setBackground(DrawableHelper.getDrawable(getContext(), bubbleBean.getTextBubble()));
        ((AppCompatImageView) baseViewHolder.getView(R.id.iv_select)).setSelected(bubbleBean.getSelect());
    }

}
