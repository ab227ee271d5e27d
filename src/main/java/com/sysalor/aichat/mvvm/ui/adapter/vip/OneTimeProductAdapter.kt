/*
 * Shows one-time credit packages, at most three rows, each with a title, total price and unit
 * price. Tapping routes through select(), which flips the select flags on the beans and rebinds
 * rows through convert.
 */
package com.sysalor.aichat.mvvm.ui.adapter.vip

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import beat.music.motion.tempo.video.editor.filmola.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.vip.OneTimeProductBean

import selection.select

class OneTimeProductAdapter(list: MutableList<OneTimeProductBean>?) :
    BaseQuickAdapter<OneTimeProductBean, BaseViewHolder>(R.layout.item_one_time_info, list) {
    override fun convert(helper: BaseViewHolder, item: OneTimeProductBean) {
        val cl = helper.getView<ConstraintLayout>(R.id.cl_one_time_product)
        val v = helper.getView<AppCompatImageView>(R.id.v_select)
        val unitPrice = item.getOneTimeUnitPrice()
        helper.setText(R.id.tv_title, "${item.title} credits")
        helper.setText(R.id.tv_total_price, "${item.totalPrice}")
        helper.setText(R.id.tv_unit_price, "${unitPrice} / Credit")
        // The container and the indicator share the same selected state, so they always highlight
        // together.
        cl.isSelected = item.select
        v.isSelected = item.select
    }

    /**
     * This caps the item count at three. Five products show three rows; two show two.
     */
    override fun getDefItemCount(): Int {
        return if (data.size > 3) {
            3
        } else {
            data.size
        }
    }

    /**
     * The first lambda marks the tapped bean selected and the second rebinds it. The third clears
     * a previously selected bean, rebinding through its holder when one is given and otherwise
     * calling notifyItemChanged(i).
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
