/*
 * Binds each ExpertBean to an rv_item_more card with a background image, a sale marker and a
 * corner badge that Glide draws into ic_pro_or_lock. The badge view is made visible first and is
 * hidden again only in one branch.
 */
package com.sysalor.aichat.mvvm.ui.adapter.more;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MoreAdapter
extends BaseQuickAdapter {
    public MoreAdapter(@Nullable List<ExpertBean> list) {
        super(R.layout.rv_item_more, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        ExpertBean expertBean = (ExpertBean)object;
        // getImageUrl is used without a null check, so the bean must return a non-null string; an
        // empty string falls back to the bundled image id.
        if (expertBean.getImageUrl().length() == 0) {
            // The placeholder drawable shows until Glide finishes loading, and both branches use
            // the same one.
            Glide.with(this.getContext()).load(Integer.valueOf(expertBean.getImage())).placeholder(2131231110).into((ImageView)baseViewHolder.getView(R.id.bg_export));
        } else {
            Glide.with(this.getContext()).load(expertBean.getImageUrl()).placeholder(2131231110).into((ImageView)baseViewHolder.getView(R.id.bg_export));
        }
        View view = (AppCompatImageView)baseViewHolder.getView(R.id.ic_pro_or_lock);
        // The badge is reset to VISIBLE (0) on every bind, because a recycled card may have been
        // set to GONE (8) by an earlier item.
        view.setVisibility(0);
        // The sale marker starts from isOnSale, and the lock -2 branches below may switch it off
        // again.
        baseViewHolder.setVisible(R.id.iv_sale, expertBean.isOnSale());
        // The badge depends on the lock state, the GPT-4 flag and whether the expert is paid or free now
        switch (expertBean.getLock()) {
            // Covers every lock value except -2 and 1: a GPT-4 flag of 1 loads a badge image, and
            // any other flag hides the badge view.
            default: {
                if (expertBean.isGpt4() == 1) {
                    Glide.with(this.getContext()).load(Integer.valueOf(2131231082)).into((ImageView)baseViewHolder.getView(R.id.ic_pro_or_lock));
                    break;
                }
                view.setVisibility(8);
                break;
            }
            // The GPT-4 flag picks one of two image pairs. Within a pair, an expert that is
            // neither paid nor free now gets the first image; otherwise it gets the second and
            // iv_sale is hidden. For example, flag 1, paid false and freeNow true loads the second
            // GPT-4 image and hides iv_sale even when isOnSale is true.
            case -2: {
                if (expertBean.isGpt4() == 1) {
                    if (!expertBean.isPaid() && !expertBean.isFreeNow()) {
                        Glide.with(this.getContext()).load(Integer.valueOf(2131231113)).into((ImageView)baseViewHolder.getView(R.id.ic_pro_or_lock));
                        break;
                    }
                    Glide.with(this.getContext()).load(Integer.valueOf(2131231117)).into((ImageView)baseViewHolder.getView(R.id.ic_pro_or_lock));
                    baseViewHolder.setVisible(R.id.iv_sale, false);
                    break;
                }
                if (!expertBean.isPaid() && !expertBean.isFreeNow()) {
                    Glide.with(this.getContext()).load(Integer.valueOf(2131231112)).into((ImageView)baseViewHolder.getView(R.id.ic_pro_or_lock));
                    break;
                }
                Glide.with(this.getContext()).load(Integer.valueOf(2131231116)).into((ImageView)baseViewHolder.getView(R.id.ic_pro_or_lock));
                baseViewHolder.setVisible(R.id.iv_sale, false);
                break;
            }
            // Lock 1 always shows a badge, with one image for a GPT-4 flag of 1 and another for
            // any other flag. The sale marker keeps its isOnSale value.
            case 1: {
                if (expertBean.isGpt4() == 1) {
                    Glide.with(this.getContext()).load(Integer.valueOf(2131231115)).into((ImageView)baseViewHolder.getView(R.id.ic_pro_or_lock));
                    break;
                }
                Glide.with(this.getContext()).load(Integer.valueOf(2131231114)).into((ImageView)baseViewHolder.getView(R.id.ic_pro_or_lock));
            }
        }
    }
}
