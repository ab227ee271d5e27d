/*
 * Renders a chat conversation in a RecyclerView with six integer view types: timestamp, warning,
 * expert text or image reply, user text, user voice message and a rating card. The base adapter
 * picks a layout from each item's type, and convert fills it. It reads the nullable expert for
 * skin bubble resources and the avatar, and UserManager for the user's avatar. Taps on the
 * registered child views go through the base adapter's child-click callbacks. The like and dislike
 * icons get their own listeners, which are given this adapter. The up-fetch module comes from
 * UpFetchModuleFactory.
 */
package com.sysalor.aichat.mvvm.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import beat.music.motion.tempo.video.editor.filmola.R

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseUpFetchModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.admob.AdmobEventHandler
import com.sysalor.aichat.constant.UserManager
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.ui.view.MyRatingBar
import com.sysalor.aichat.utils.DateUtils
import com.sysalor.aichat.utils.extractImageLink
import com.sysalor.aichat.utils.linkifyUrls
import com.sysalor.common.analytics.analysis
import com.google.android.material.imageview.ShapeableImageView

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import listener.DislikeClickListener
import listener.LikeClickListener

import upfetch.UpFetchModuleFactory

class ChatAdapter(list: MutableList<ChatMessageBean>?, val expert: ExpertBean?) :
    BaseMultiItemQuickAdapter<ChatMessageBean, BaseViewHolder>(list), UpFetchModule {

    /**
     * Message ids whose like and dislike icons are hidden on expert image replies. This class only
     * reads the set; the listeners are handed the adapter and can reach it.
     */
    val votedMsgIds: HashSet<Long>

    init {
        addItemType(0, R.layout.rv_item_chat_time)
        addItemType(3, R.layout.rv_item_chat_waring)
        addItemType(1, R.layout.rv_item_chat_left_text_img)
        addItemType(2, R.layout.rv_item_chat_right_text)
        addItemType(4, R.layout.rv_item_chat_right_radio)
        addItemType(5, R.layout.rv_item_chat_comment)
        // Clicks on these ids are reported through the base adapter's child click listener only if
        // their ids are registered here, before binding.
        addChildClickViewIds(R.id.iv_send_error, R.id.ll_radio_content, R.id.iv_send_trans)
        addChildClickViewIds(R.id.iv_comment_like)
        addChildClickViewIds(R.id.iv_comment_dislike)
        addChildClickViewIds(R.id.tv_comment_like)
        addChildClickViewIds(R.id.tv_comment_dislike)
        addChildClickViewIds(R.id.iv_content)
        // Only fl_content reports long clicks, for example on the text bubbles.
        addChildLongClickViewIds(R.id.fl_content)
        // The val has no initializer, so it must be assigned exactly once here in init.
        votedMsgIds = HashSet()
    }

    /**
     * Holders are recycled, so each branch sets both states of the views it toggles (visible and
     * hidden, colors, icons). Otherwise a view would keep whatever the previous item left in it.
     */
    public override fun convert(holder: BaseViewHolder, item: ChatMessageBean) {
        when (holder.itemViewType) {
            0 -> {
                holder.setText(R.id.tv_time, DateUtils.formatChatTime(context, item.time))
            }
            1 -> {
                // Going by its use below, first is the image link and second is the rest of the
                // text. An empty link means a plain text reply.
                val extractImageLink = extractImageLink(item.msgContent)
                if (extractImageLink.first.length == 0) {
                    // With no image, the image block is hidden and the whole msgContent is shown
                    // unchanged.
                    holder.setGone(R.id.cl_content_img, true)
                    holder.setText(com.sysalor.router.R.id.tv_content, item.msgContent)
                } else {
                    holder.setVisible(R.id.cl_content_img, true)
                    val ivContent = holder.getView<ShapeableImageView>(R.id.iv_content)
                    Glide.with(context).load(extractImageLink.first).placeholder(R.drawable.img_empty).into(ivContent)
                    // Kotlin's split with a String delimiter matches it literally, not as a regex.
                    // For example, "Hi (---split) Bye" gives "Hi " and " Bye", which are trimmed
                    // to "Hi" and "Bye".
                    val segments = extractImageLink.second.split("(---split)")
                    if (!segments.isEmpty()) {
                        holder.setText(com.sysalor.router.R.id.tv_content, segments[0].trim().toString())
                    }
                    if (segments.size > 1) {
                        val secondText = segments[1].trim().toString()
                        if (segments.size > 2) {
                            val size = segments.size
                            for (i in 2 until size) {
                                val segment = segments[i]
                            }
                        }
                        holder.setText(R.id.tv_content_second, secondText)
                    }
                    val likeDownLottie = holder.getView<LottieAnimationView>(R.id.lv_like_down)
                    val likeDownIcon = holder.getView<AppCompatImageView>(R.id.iv_like_down)
                    val likeUpLottie = holder.getView<LottieAnimationView>(R.id.lv_like_up)
                    val likeUpIcon = holder.getView<AppCompatImageView>(R.id.iv_like_up)
                    // The listeners are rebuilt on every bind, so after recycling they hold the
                    // current item and this holder's views, not stale ones.
                    likeDownIcon.setOnClickListener(DislikeClickListener(this, likeDownIcon, likeDownLottie, likeUpIcon, item))
                    likeUpIcon.setOnClickListener(LikeClickListener(this, likeUpIcon, likeUpLottie, likeDownIcon, item))
                    // 8 and 0 are View.GONE and View.VISIBLE. Both vote icons hide together once
                    // the message id is in votedMsgIds.
                    if (votedMsgIds.contains(item.msgId)) {
                        likeUpIcon.setVisibility(8)
                        likeDownIcon.setVisibility(8)
                    } else {
                        likeUpIcon.setVisibility(0)
                        likeDownIcon.setVisibility(0)
                    }
                }
                val expertBean = expert
                val iconUri = expertBean?.iconUri
                // A non-empty iconUri is loaded with normal caching. Otherwise the drawable
                // iconRes is loaded with memory and disk caches bypassed. Both paths crop to
                // center and round the corners with a dp_50 radius and zero margin.
                if (expertBean != null && iconUri != null && iconUri.length > 0) {
                    Glide.with(context).load(expert?.iconUri).transform(CenterCrop(), RoundedCornersTransformation(context.resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_50), 0)).into(holder.getView<ImageView>(R.id.iv_icon))
                } else {
                    Glide.with(context).load(expert?.iconRes).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(CenterCrop(), RoundedCornersTransformation(context.resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_50), 0)).into(holder.getView<ImageView>(R.id.iv_icon))
                }
            }
            2 -> {
                val expertBean2 = expert
                if (expertBean2 != null) {
                    val skinBean = expertBean2.skinBean
                    if (skinBean != null) {
                        holder.setBackgroundResource(R.id.fl_content, skinBean.textRightBubble)
                    }
                }
                val expertBean3 = expert
                // Only paid experts switch the user text to color_141414. Unpaid experts keep the
                // layout's color.
                if (expertBean3 != null && expertBean3.isPaid) {
                    val appCompatTextView = holder.getView<AppCompatTextView>(com.sysalor.router.R.id.tv_content)
                    holder.setTextColor(com.sysalor.router.R.id.tv_content, ContextCompat.getColor(appCompatTextView.context, R.color.color_141414))
                }
                holder.setText(com.sysalor.router.R.id.tv_content, item.msgContent)
                // Linkify runs after setText, because it works on the text already set in the
                // view.
                linkifyUrls(holder.getView<TextView>(com.sysalor.router.R.id.tv_content))
                // setGone(true) hides the error icon. So it shows for every status except 101 and
                // 102. For example, a status of 100 shows it.
                holder.setGone(R.id.iv_send_error, item.msgStatus == 102 || item.msgStatus == 101)
                val expertBean4 = expert
                // The frame around the avatar shows only when an expert is set and inAppLock()
                // returns true.
                holder.setVisible(R.id.lt_frame_icon, expertBean4 != null && expertBean4.inAppLock())
                // Caches are skipped, so each bind reads the user icon path again instead of a
                // stored copy. A failed load falls back to user_default.
                Glide.with(context).load(UserManager.getInstance().getUserIconPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_default).transform(CenterCrop(), RoundedCornersTransformation(context.resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_50), 0)).into(holder.getView<ImageView>(R.id.iv_icon))
            }
            3 -> {
                // Statuses 107 and 108 use the FF9900 color. Every other status uses the A3404B
                // color.
                if (item.msgStatus == 107 || item.msgStatus == 108) {
                    holder.setTextColorRes(R.id.tv_waring, R.color.color_FF9900_trans_60)
                } else {
                    holder.setTextColorRes(R.id.tv_waring, R.color.color_A3404B_trans_90)
                }
                holder.setText(R.id.tv_waring, item.msgContent)
            }
            4 -> {
                val expertBean5 = expert
                if (expertBean5 != null) {
                    val skinBean2 = expertBean5.skinBean
                    if (skinBean2 != null) {
                        holder.setBackgroundResource(R.id.ll_radio_content, skinBean2.radioRightBubble)
                    }
                }
                holder.setText(com.sysalor.router.R.id.tv_content, item.msgContent)
                linkifyUrls(holder.getView<TextView>(com.sysalor.router.R.id.tv_content))
                // A float pixel value, used as the full width for the longest messages.
                val dimension = context.resources.getDimension(com.sysalor.common.R.dimen.dp_242)
                val linearLayout = holder.getViewOrNull<LinearLayout>(R.id.ll_radio_content)
                if (linearLayout != null) {
                    val layoutParams = linearLayout.layoutParams
                    // Bubble width grows with the voice message duration
                    var width = context.resources.getDimensionPixelOffset(com.sysalor.common.R.dimen.dp_68).toFloat()
                    val msgDuration = item.msgDuration
                    // A duration below 6 (and NaN)
                    // keeps the dp_68 width. Capping at Float.MAX_VALUE excludes infinity. For
                    // example, if dp_242 resolves to 484 px, then 50 gives 484, 40 gives 363 and
                    // 20 gives 242.
                    if (46.0f <= msgDuration && msgDuration <= Float.MAX_VALUE) {
                        width = dimension
                    } else if (31.0f <= msgDuration && msgDuration < 46.0f) {
                        width = (dimension * 3) / 4
                    } else if (6.0f <= msgDuration && msgDuration < 31.0f) {
                        width = dimension / 2
                    }
                    layoutParams.width = width.toInt()
                    // Assigning layoutParams back, rather than only changing width, makes the view
                    // request a new layout so the new width takes effect.
                    linearLayout.layoutParams = layoutParams
                }
                holder.setGone(R.id.iv_send_error, item.msgStatus == 102 || item.msgStatus == 101)
                // Transcription controls appear only for status 102. For 1001 the translate button
                // shows, for 1002 the loading animation, and for 1003 the text. Any other
                // msgTransStatus leaves these three views as they were.
                if (item.msgStatus == 102) {
                    when (item.msgTransStatus) {
                        1001 -> {
                            holder.setGone(R.id.iv_send_trans, false)
                            holder.setGone(com.sysalor.router.R.id.tv_content, true)
                            holder.setGone(R.id.lav_trans, true)
                        }
                        1002 -> {
                            holder.setGone(R.id.iv_send_trans, true)
                            holder.setGone(com.sysalor.router.R.id.tv_content, true)
                            holder.setGone(R.id.lav_trans, false)
                        }
                        1003 -> {
                            holder.setGone(R.id.iv_send_trans, true)
                            holder.setGone(com.sysalor.router.R.id.tv_content, false)
                            holder.setGone(R.id.lav_trans, true)
                        }
                    }
                } else {
                    holder.setGone(R.id.iv_send_trans, true)
                    holder.setGone(com.sysalor.router.R.id.tv_content, true)
                    holder.setGone(R.id.lav_trans, true)
                }
                // getViewOrNull returns null instead of throwing if the layout has no iv_radio.
                // With no expert or skin, the icon is left unchanged.
                val appCompatImageView = holder.getViewOrNull<AppCompatImageView>(R.id.iv_radio)
                val expertBean6 = expert
                if (expertBean6 != null) {
                    val skinBean3 = expertBean6.skinBean
                    if (skinBean3 != null) {
                        if (item.msgIsPlay) {
                            appCompatImageView?.setImageResource(skinBean3.radioPause)
                        } else {
                            appCompatImageView?.setImageResource(skinBean3.radioPlay)
                        }
                    }
                }
                // toInt truncates, so a 12.7 duration shows as "12″".
                holder.setText(R.id.tv_duration, item.msgDuration.toInt().toString() + "″")
                val expertBean7 = expert
                holder.setVisible(R.id.lt_frame_icon, expertBean7 != null && expertBean7.inAppLock())
                Glide.with(context).load(UserManager.getInstance().getUserIconPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_default).transform(CenterCrop(), RoundedCornersTransformation(context.resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_50), 0)).into(holder.getView<ImageView>(R.id.iv_icon))
            }
            5 -> {
                val ratingBar = holder.getView<MyRatingBar>(R.id.rating_bar)
                // touchX is reset to 0 and the bar is redrawn on every bind, so a recycled holder
                // starts from that state.
                ratingBar.touchX = 0
                ratingBar.invalidate()
                // A new handler gets this adapter and the current holder on every bind.
                ratingBar.setSwitchListener(AdmobEventHandler(this, holder))
                // commentType % 3 picks a single panel: 1 shows the filter panel, 2 the rating
                // panel, and 0 the give-star panel with its description. Kotlin's % keeps the
                // sign, so a negative type such as -1 hides all of them.
                holder.setVisible(R.id.cl_filter, item.commentType % 3 == 1)
                holder.setVisible(R.id.cl_rating, item.commentType % 3 == 2)
                holder.setVisible(R.id.cl_give_star, item.commentType % 3 == 0)
                holder.setVisible(R.id.tv_des, item.commentType % 3 == 0)
                // Only types 1 to 3 set a title and log an analytics page-open event. A type like
                // 4 shows the filter panel but keeps the old title. The event is logged on every
                // bind, so scrolling the card back into view logs it again.
                when (item.commentType) {
                    1 -> {
                        context.analysis(com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_first_filter, com.sysalor.common.R.string.anal_page_open)
                        // The a275 title takes the app_name string from the crop library's
                        // resources as its format argument.
                        holder.setText(R.id.tv_title, context.getString(com.sysalor.common.R.string.a275, context.getString(com.hilyfux.crop.R.string.app_name)))
                    }
                    2 -> {
                        context.analysis(com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_formal, com.sysalor.common.R.string.anal_page_open)
                        holder.setText(R.id.tv_title, context.getString(com.sysalor.common.R.string.a270))
                    }
                    3 -> {
                        context.analysis(com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_un_formal, com.sysalor.common.R.string.anal_page_open)
                        holder.setText(R.id.tv_title, context.getString(com.sysalor.common.R.string.prise_desc_1))
                    }
                }
            }
        }
    }

    /**
     * Called by the base adapter to build its up-fetch module. It passes this adapter and the
     * adapter it receives to UpFetchModuleFactory.
     */
    override fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        return UpFetchModuleFactory.addUpFetchModule(this, baseQuickAdapter)
    }
}
