/*
 * Binds each gallery search hit into a card whose shape follows the hit's web-format width and
 * height, then has Glide load the image at a matching size. The adapter also mixes in the
 * library's LoadMoreModule for paging. The ratio float and the ratioStr string use the same size
 * checks, so the card's layout shape and the decode size agree.
 */
package com.sysalor.aichat.mvvm.ui.adapter.gallery

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import beat.music.motion.tempo.video.editor.filmola.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.aichat.mvvm.model.bean.gallery.SearchBean

import kotlin.math.abs

class GallerySearchAdapter :
    BaseQuickAdapter<SearchBean.HitsBean, BaseViewHolder>(R.layout.rv_item_gallery_search),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: SearchBean.HitsBean) {
        val ivImage = helper.getView<AppCompatImageView>(R.id.iv_online_image)
        val cvImage = helper.getView<CardView>(R.id.cv_image)
        var ratio = 2.0f
        try {
            // The width is made a float so the division keeps its fraction. abs keeps the ratio
            // positive when a size is negative. A side of 0 or -1 keeps the default. Example: 640x427 gives about 1.5.
            if (item.webformatWidth != 0 && item.webformatHeight != 0 && item.webformatWidth != -1 && item.webformatHeight != -1) {
                ratio = abs((item.webformatWidth.toFloat() / item.webformatHeight))
            }
        } catch (e: Throwable) {
            // keep the default ratio
        }

        // This string feeds ConstraintLayout's dimensionRatio, as in "640:427". Its fallback "2:1"
        // matches the default ratio of 2.0 used for the decode size.
        val ratioStr =
            if (item.webformatWidth != 0 && item.webformatHeight != 0 && item.webformatWidth != -1 && item.webformatHeight != -1) {
                "${item.webformatWidth}:${item.webformatHeight}"
            } else {
                "2:1"
            }
        // The pixel width comes from a dimension in the crop module's resources, and the decode
        // height is derived from it.
        val width = context.resources.getDimension(com.hilyfux.crop.R.dimen.x400)
        (cvImage.layoutParams as ConstraintLayout.LayoutParams)
            .let {
                it.dimensionRatio = ratioStr
                // Setting the params back on the card makes the new ratio take effect in layout.
                cvImage.setLayoutParams(it)
            }

        // The decode size is width by width/ratio, truncated. A width of 400 px with a ratio of
        // 1.5 gives 400x266, and the default ratio gives 400x200.
        Glide.with(context)
            .asDrawable()
            .load(item.webformatURL)
            .override(width.toInt(), (width / ratio).toInt())
            .into(ivImage)
    }
}
