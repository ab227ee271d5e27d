/*
 * Binds chat history rows, each tied to an optional expert. Each row shows the expert's name (or
 * the app name), the time, the latest message, a rounded avatar and a skin background. For both
 * images a non-empty network URI wins over the local resource. A null expert yields null
 * everywhere, so it takes both local branches with a null model.
 */
package com.sysalor.aichat.mvvm.ui.adapter.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.home.TopicsMsgHistoryBean
import com.sysalor.common.extensions.resToString
import com.hilyfux.crop.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ExpertMessageAdapter(list: MutableList<TopicsMsgHistoryBean>?) :
    BaseQuickAdapter<TopicsMsgHistoryBean, BaseViewHolder>(
        beat.music.motion.tempo.video.editor.filmola.R.layout.rv_item_expert_message,
        list
    ) {
    override fun convert(holder: BaseViewHolder, item: TopicsMsgHistoryBean) {
        val expert = item.expertBean
        // A missing expert or name falls back to the app name string resource.
        val name = expert?.name ?: R.string.app_name.resToString()
        holder.setText(beat.music.motion.tempo.video.editor.filmola.R.id.tv_name, name)
        holder.setText(beat.music.motion.tempo.video.editor.filmola.R.id.tv_time, item.showTime)
        // The content text id comes from the router module's resources, unlike the other ids.
        holder.setText(com.sysalor.router.R.id.tv_content, item.latestMsg)
        // isNullOrEmpty is true for a null expert as well as a blank URI, so both cases load
        // iconRes.
        if (expert?.iconUri.isNullOrEmpty()) {
            // The avatar is center-cropped first, then rounded with a dp_42 radius and zero
            // margin. vector_default_rv shows if the load fails.
            Glide.with(context)
                .load(expert?.iconRes)
                .error(R.drawable.vector_default_rv)
                .transform(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        context.resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_42), 0
                    )
                )
                .into(holder.getView<ImageView>(beat.music.motion.tempo.video.editor.filmola.R.id.iv_icon))
        } else {
            Glide.with(context)
                .load(expert?.iconUri)
                .error(R.drawable.vector_default_rv)
                .transform(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        context.resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_42), 0
                    )
                )
                .into(holder.getView<ImageView>(beat.music.motion.tempo.video.editor.filmola.R.id.iv_icon))
        }
        // The network background is used only when chatMsgItemBgNet has text; otherwise the local
        // chatMsgItemBgIcon is loaded.
        if (expert?.skinBean?.chatMsgItemBgNet.isNullOrEmpty()) {
            // The same rounded shape serves as both placeholder and error image, so the row is
            // never left showing an earlier row's skin.
            Glide.with(context)
                    .load(expert?.skinBean?.chatMsgItemBgIcon)
                    .placeholder(R.drawable.shape_fl_00ffffff_round_14)
                    .error(R.drawable.shape_fl_00ffffff_round_14)
                    .into(holder.getView<ImageView>(beat.music.motion.tempo.video.editor.filmola.R.id.expert_item_parent))
        } else {
            Glide.with(context)
                    .load(expert?.skinBean?.chatMsgItemBgNet)
                    .placeholder(R.drawable.shape_fl_00ffffff_round_14)
                    .error(R.drawable.shape_fl_00ffffff_round_14)
                    .into(holder.getView<ImageView>(beat.music.motion.tempo.video.editor.filmola.R.id.expert_item_parent))
        }
    }
}
