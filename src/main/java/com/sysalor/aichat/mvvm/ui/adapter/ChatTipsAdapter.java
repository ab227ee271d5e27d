/*
 * Fills the tv_tip text of each rv_item_chat_tip row from its item.
 */
package com.sysalor.aichat.mvvm.ui.adapter;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ChatTipsAdapter
extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        // Each item must be a Number holding a string resource id, because the int overload of
        // setText looks up a resource rather than printing the number.
        int tipResId = ((Number)object).intValue();
        baseViewHolder.setText(R.id.tv_tip, tipResId);
    }

    protected ChatTipsAdapter() {
        super(R.layout.rv_item_chat_tip);
    }
}
