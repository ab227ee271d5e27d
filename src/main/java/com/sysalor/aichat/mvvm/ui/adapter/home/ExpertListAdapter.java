/*
 * Binds each ExpertBean to an rv_item_expert_list row with its name, its description, an icon
 * loaded through Glide and a badge.
 */
package com.sysalor.aichat.mvvm.ui.adapter.home;

import android.widget.ImageView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ExpertListAdapter
extends BaseQuickAdapter {
    public ExpertListAdapter(@Nullable List<ExpertBean> list) {
        super(R.layout.rv_item_expert_list, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        ExpertBean expertBean = (ExpertBean)object;
        baseViewHolder.setText(R.id.tv_name, expertBean.getName());
        baseViewHolder.setText(R.id.tv_des, expertBean.getDescribe());
        String imageUrl = expertBean.getImageUrl();
        // A null or empty imageUrl falls back to the bundled drawable id from getImage; otherwise
        // Glide loads the url string.
        if (imageUrl == null || imageUrl.length() == 0) {
            Glide.with(this.getContext()).load(Integer.valueOf(expertBean.getImage())).into((ImageView)baseViewHolder.getView(R.id.iv_icon));
        } else {
            Glide.with(this.getContext()).load(expertBean.getImageUrl()).into((ImageView)baseViewHolder.getView(R.id.iv_icon));
        }
        // The badge shows only when lock is exactly 1, so 0, -2 and every other value hide it.
        baseViewHolder.setVisible(R.id.iv_expert_vip, expertBean.getLock() == 1);
    }
}
