/*
 * Binds subscription plan rows with a title, description, price, recommend badge and selection
 * highlight. An original price can appear next to the current one when it is higher. select()
 * works the same way as in OneTimeProductAdapter, clearing the old choice and rebinding changed
 * rows.
 */
package com.sysalor.aichat.mvvm.ui.adapter.vip

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import beat.music.motion.tempo.video.editor.filmola.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean

import selection.select

class VipMainSubAdapter :
    BaseQuickAdapter<VipSubItemBean, BaseViewHolder>(R.layout.rv_item_vip_sub_item) {
    override fun convert(helper: BaseViewHolder, item: VipSubItemBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.getView<AppCompatImageView>(R.id.iv_vip_select).isSelected = item.select
        // The selected flag is copied onto the icon, container and three text views so each can
        // style itself by state.
        helper.getView<ConstraintLayout>(R.id.cl_vip_sub_item).isSelected = item.select
        helper.getView<View>(R.id.iv_recommend).isVisible =
            item.isRecommend
        helper.getView<AppCompatTextView>(R.id.tv_desc).isSelected = item.select
        helper.getView<AppCompatTextView>(R.id.tv_title).isSelected = item.select
        helper.getView<AppCompatTextView>(R.id.tv_price).isSelected = item.select
        // The original price and arrow are hidden first on every bind, so a recycled row does not
        // keep them from an earlier item.
        helper.setVisible(R.id.tv_original_price, false)
            .setVisible(R.id.iv_to, false)
        // Both branches show the product's current price; the guide price only decides whether the
        // original price is added.
        if (item.guideVipPrice.isEmpty()) {
            helper.setText(R.id.tv_price, item.product.price)
        } else {
            helper.setText(R.id.tv_price, item.product.price)
            // The comparison uses micros. A guide amount of 9,990,000 against a product amount of
            // 4,990,000 shows guideVipPrice with the arrow, while an equal or lower guide amount
            // keeps them hidden.
            if (item.guideVipPriceAmountMicros > item.product.priceAmountMicros) {
                helper.setVisible(R.id.tv_original_price, true)
                    .setVisible(R.id.iv_to, true)
                    .setText(R.id.tv_original_price, item.guideVipPrice)
            }
        }
        helper.setText(R.id.tv_desc, item.firstDes)

    }

    /**
     * The first lambda marks the tapped plan and the second rebinds it. The third unselects any
     * previously selected plan, using its holder when present or notifyItemChanged(i) otherwise.
     */
    fun select(recyclerView: RecyclerView, position: Int) {
        this.select(recyclerView, position, {
            it.select = true
        }, { t, viewHolder ->
            convert(viewHolder, t)
        }, { multiSelectBean, i, holder ->
            if (multiSelectBean.select) {
                multiSelectBean.select = false
                if (holder != null) {
                    convert(holder, multiSelectBean)
                } else {
                    notifyItemChanged(i)
                }
            }
        })
    }
}
