/*
 * Binds language rows in a grouped settings list. The row's adapter position picks a top, bottom
 * or middle ripple background, and a check image reflects the item's select flag.
 */
package com.sysalor.aichat.mvvm.ui.adapter.setting

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import beat.music.motion.tempo.video.editor.filmola.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.setting.LanguageBean

class SettingLanguageAdapter :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.rv_item_lauguage) {
    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        val clLanguage = holder.getView<ConstraintLayout>(R.id.cl_language)
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // Positions are checked in order, so with one item position 0 gets the top background and
        // never the bottom one. With three items, positions 0, 1 and 2 get top, middle and bottom.
        when (holder.bindingAdapterPosition) {
            0 -> {
                clLanguage.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_top_bg_settings)
            }
            data.size - 1 -> {
                clLanguage.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_bottom_bg_settings)
            }
            else -> {
                clLanguage.background =
                    ContextCompat.getDrawable(context, R.drawable.ripple_bg_settings)
            }
        }
        itemView.layoutParams = layoutParams

        holder.setText(R.id.tv_language, item.displayName)
        // Only the view's selected state changes here; its drawable state shows the choice.
        holder.getView<AppCompatImageView>(R.id.iv_select).isSelected = item.select
    }
}
