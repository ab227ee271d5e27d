/*
 * Shows a copy-or-report popup anchored to a chat message view. It first hides the soft keyboard
 * and waits 100 ms. Then, if the message is non-null, it inflates the popup and wires both buttons
 * to the message text and to the popup itself. Finally it measures the popup and offsets it around
 * the anchor, depending on how much room is left below.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.utils.CopyClickListener
import com.sysalor.aichat.utils.ReportClickListener
import com.sysalor.common.util.KeyboardUtil
import kotlinx.coroutines.delay

internal suspend fun ChatActivity.showReportPopup(view: View, bean: ChatMessageBean?) {
    KeyboardUtil().hideSoftKeyboard(this)
    delay(100L)

    fun showPopup(view: View, bean: ChatMessageBean?) {
        // A null message shows nothing, although the keyboard has already been hidden.
        bean?.let {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            val pop = PopupWindow()
            val popView = LayoutInflater.from(this@showReportPopup).inflate(R.layout.pop_report, contentView, false)
            val location = IntArray(2)
            val gravity = Gravity.BOTTOM or Gravity.START
            val content = it.msgContent
            popView.findViewById<View>(R.id.ll_pop_copy).setOnClickListener(CopyClickListener(this, content, pop))
            popView.findViewById<View>(R.id.ll_pop_report).setOnClickListener(
                ReportClickListener(
                    this,
                    pop,
                    ChatActivityReportCallback(this),
                    content
                )
            )
            pop.contentView = popView
            pop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            pop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            pop.isOutsideTouchable = true
            pop.isFocusable = true
            // An empty background drawable gives the window a background, which older platform
            // versions need before outside touches can dismiss it.
            pop.setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
            // Measuring before the popup is shown makes measuredWidth and measuredHeight available
            // for the offsets below.
            popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // In left-to-right layouts this centres the popup horizontally on the anchor, e.g. an
            // anchor 300 wide with a popup 200 wide gives an offset of 50.
            var xOff = (view.width - popView.measuredWidth) / 2
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                xOff = -(view.width + popView.measuredWidth) / 2
            }
            val yOff = -(view.height / 2)
            val height = contentView.height
            view.getLocationOnScreen(location)
            // This is the space from the anchor's vertical middle to the bottom of the content,
            // minus a dp_10 margin. With content height 2000, anchor top 1500, anchor height 200
            // and dp_10 = 30, that is 370. A popup taller than 370 gets y = -170; otherwise y =
            // -100.
            var y = height - location[1] - view.height / 2 - resources.getDimensionPixelSize(com.hilyfux.crop.R.dimen.dp_10)
            // Not enough room below the anchor: show the popup above it instead
            if (y < popView.measuredHeight) {
                y = -(view.height - resources.getDimensionPixelSize(com.hilyfux.crop.R.dimen.dp_10))
            } else {
                y = yOff
            }
            PopupWindowCompat.showAsDropDown(pop, view, xOff, y, gravity)
        }
    }
    showPopup(view, bean)
}
