/*
 * Draws a horizontal seek bar whose zero point can sit anywhere along the track, so values below
 * it are negative and values above it are positive. thumbRatio picks that zero point, and
 * onMeasure sets the track origin and width. setProgress and drag events convert between a
 * progress value and the thumb's x position. drawSeekBar then uses that position to draw the
 * track, the fill between the zero point and the thumb, the thumb and, while dragging, the value
 * above it. Right-to-left layouts mirror the mapping, and changes reach callers through
 * OnSeekBarChangeListener. Positions depend on origin, which only a measure pass sets.
 */
package com.sysalor.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData

import com.sysalor.common.R
import com.sysalor.common.util.AppUtil

import e8.a_2

import u.b_2

import kotlin.math.max
import kotlin.math.min

class TextGreatSeekBar : View {

    /**
     * Values of touchState: NORMAL when no drag is in progress, DRAG from an in-bounds ACTION_DOWN
     * until ACTION_UP or ACTION_CANCEL.
     */
    companion object {
        const val STATE_NORMAL = 0
        const val STATE_DRAG = 1
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Property initializers run before this body, so each attribute read here overrides its
     * declared default. If a read throws, the exception is printed and the fields not yet assigned
     * keep their defaults.
     */
    @SuppressLint("CustomViewStyleable", "Recycle")
    constructor(context: Context, attrs: AttributeSet?, defAttr: Int) : super(context, attrs, defAttr) {
        try {
            var ta = context.obtainStyledAttributes(attrs, R.styleable.GreatSeekBar)
            autoMeasure = ta.getBoolean(R.styleable.GreatSeekBar_great_auto_measure, true)
            textPaint.color = ta.getColor(R.styleable.GreatSeekBar_great_text_color, Color.WHITE)
            textPaint.textSize = ta.getDimension(R.styleable.GreatSeekBar_great_text_size, 30f)
            // In right-to-left layouts a ratio of 0 becomes 1, which puts the zero point at the
            // track's right end.
            thumbRatio = ta.getFloat(R.styleable.GreatSeekBar_great_thumb_position_ratio, if (AppUtil.isRtl) 1f else 0f)
            if (AppUtil.isRtl && thumbRatio == 0f) {
                thumbRatio = 1f
            }
            showText = ta.getBoolean(R.styleable.GreatSeekBar_great_show_text, false)

            // Sizes are in pixels. With autoMeasure on, onMeasure replaces defaultBackWidth with a
            // width derived from the measured view width.
            defaultBackWidth = ta.getDimension(R.styleable.GreatSeekBar_great_default_back_width, 450f)
            defaultBackHeight = ta.getDimension(R.styleable.GreatSeekBar_great_default_back_height, 15f)

            thumbWidth = ta.getDimension(R.styleable.GreatSeekBar_great_thumb_width, 20f)
            thumbHeight = ta.getDimension(R.styleable.GreatSeekBar_great_thumb_height, 20f)

            textWidth = ta.getDimension(R.styleable.GreatSeekBar_great_text_width, 60f)
            textHeight = ta.getDimension(R.styleable.GreatSeekBar_great_text_height, 35f)

            thumbDrawable = b_2.getDrawable(
                context, ta.getResourceId(R.styleable.GreatSeekBar_great_thumb, R.drawable.common_text_shape_circle_white)
            )
            defaultBackDrawable = b_2.getDrawable(
                context, ta.getResourceId(R.styleable.GreatSeekBar_great_default_back, R.drawable.common_text_bg_seek_bar)
            )

            val slideBack = ta.getResourceId(R.styleable.GreatSeekBar_great_slide_back, R.drawable.common_text_shape_rect_white)
            // A resource id of 0 leaves slideBackDrawable null, so drawSeekBar draws no fill.
            if (slideBack != 0) {
                slideBackDrawable = b_2.getDrawable(context, slideBack)
            }
            val textBack = ta.getResourceId(R.styleable.GreatSeekBar_great_text_back, R.drawable.common_shape_rect_skbar_text_back)
            maxProgress = ta.getFloat(R.styleable.GreatSeekBar_great_max, 100f)
            b_2.getDrawable(context, textBack)
            ta.recycle()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Set true on an in-bounds press and on each accepted move; set false on release, cancel or a
     * move without a drag.
     */
    var touching = false
    /**
     * Raw x of the previous touch event; each move shifts the thumb by the difference from it.
     */
    private var lastTouchX = 0F
    private var clampedProgress = 0F
    private var progress = 0F
    private var maxProgress = 100F
    private var seekBarChangeListener: OnSeekBarChangeListener? = null
    /**
     * Pixel gap between the text row on top and the thumb row below it.
     */
    private var verticalSpacing = 2
    /**
     * Thumb centre x in view pixels. setProgress and drags rewrite it, and drawSeekBar places the
     * fill and thumb from it.
     */
    private var thumbX = if (AppUtil.isRtl) 100F else 0F

    /**
     * Fraction of the track width, 0 to 1, at which progress zero sits; getCenter turns it into an
     * x coordinate.
     */
    private var thumbRatio = if (AppUtil.isRtl) 1F else 0F

    /**
     * Top-left of the track in view pixels, set in onMeasure. All track, fill and thumb positions
     * are measured from it.
     */
    private var origin = PointF()//默认背景起点

    private var autoMeasure = true //是否自动测量

    private val textPaint = Paint()

    /**
     * When false, onTouchEvent refuses every event.
     */
    var touchable = true

    var touchingLiveData: MutableLiveData<Boolean> = MutableLiveData()//是否触碰seekBar

    private var touchState = 0 //触碰状态

    private var showText = false//不显示文字

    private var defaultBackWidth = 0F
    private var defaultBackHeight = 0F

    private var thumbWidth = 0F
    private var thumbHeight = 0F

    private var textWidth = 0F
    private var textHeight = 0F


    private var thumbDrawable: Drawable? = null //滑块

    private var defaultBackDrawable: Drawable? = null//默认背景

    private var slideBackDrawable: Drawable? = null//滑的背景

    fun setDefaultBack(@DrawableRes resId: Int) {
        defaultBackDrawable = b_2.getDrawable(context, resId)
        refresh();
    }

    fun setDefaultBack(drawable: Drawable) {
        defaultBackDrawable = drawable
        refresh()
    }

    /**
     * Sets the zero point before the value so the thumb is placed against the new ratio; in RTL,
     * ratio 0 maps to 1 as in the constructor.
     */
    fun setProgress(ratio: Float, progress: Float) {
        this.thumbRatio = if (AppUtil.isRtl && ratio == 0f) 1f else ratio
        setProgress(progress)
    }

    fun getProgress(): Float {
        return progress
    }

    /**
     * Clamps to -maxProgress..maxProgress, or to 0..maxProgress when the ratio is 0, and reports
     * the truncated value with fromUser false. It then moves the thumb so that the limits land on
     * the track's two ends.
     */
    fun setProgress(progress: Float) {
        if (thumbRatio != 0f) {
            clampedProgress = max(min(progress, maxProgress), -maxProgress)
        } else {
            clampedProgress = max(min(progress, maxProgress), 0F)
        }
        this.progress = clampedProgress

        val progressWithValue = this.progress
        seekBarChangeListener?.onProgressChanged(this, progressWithValue.toInt(), false)

        // Example, LTR: a 400 px track with ratio 0.5 and max 100 puts center at origin.x + 200.
        // Progress 50 gives center + 0.5 × 400 / 100 × 50 = origin.x + 300, and -100 gives
        // origin.x. RTL mirrors this, sending positive values leftward.
        val center = getCenter()
        thumbX = if (this.progress > 0) {
            if (!AppUtil.isRtl) {
                center + (1 - thumbRatio) * defaultBackWidth / maxProgress * clampedProgress
            } else {
                center - thumbRatio * defaultBackWidth / maxProgress * clampedProgress
            }
        } else {
            if (!AppUtil.isRtl) {
                center + thumbRatio * defaultBackWidth / maxProgress * clampedProgress
            } else {
                center - (1 - thumbRatio) * defaultBackWidth / maxProgress * clampedProgress
            }
        }
        refresh();
    }

    /**
     * Resets progress to 0, which notifies the listener and moves the thumb onto the new zero
     * point.
     */
    fun setThumbRatio(thumbRatio: Float) {
        this.thumbRatio = if (AppUtil.isRtl && thumbRatio == 0f) 1f else thumbRatio
        setProgress(0F)
    }

    /**
     * Swaps to fixed enabled or dimmed thumb and fill drawables and text colour, replacing any set
     * through XML attributes; the track background is kept.
     */
    fun setTouch(touch: Boolean) {
        touchable = touch
        if (touch) {
            thumbDrawable = b_2.getDrawable(context, R.drawable.common_text_shape_circle_white)
            textPaint.color = Color.WHITE
            slideBackDrawable = b_2.getDrawable(context, R.drawable.common_text_shape_rect_white)
        } else {
            thumbDrawable = b_2.getDrawable(context, R.drawable.common_text_shape_circle_og_white)
            textPaint.color = resources.getColor(R.color.color_999999)
            slideBackDrawable = b_2.getDrawable(context, R.drawable.common_text_shape_rect)
        }
        refresh()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Posted for every event before the touchable check, so observers hear of touches even on
        // a refused bar.
        touchingLiveData.postValue(true)

        if (!touchable) {
            return false
        }
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                // Only a press within the view's height starts a drag. Other presses go to default
                // View handling, and later moves are refused while touchState stays NORMAL.
                if (event.y > 0 && event.y < height) {
                    touching = true
                    seekBarChangeListener?.onStartTrackingTouch(this)
                    touchState = STATE_DRAG
                    refresh()
                } else {
                    return super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchState == STATE_NORMAL) {
                    touching = false
                    return false
                }

                val center = getCenter()

                val dx = event.x - lastTouchX
                val thumbMoveX = thumbX + dx
                // A step that would carry the thumb past either track end is dropped whole rather
                // than clamped. lastTouchX still advances, so the thumb resumes on the next step
                // that keeps it on the track, wherever the finger then is.
                if (thumbMoveX > (origin.x + defaultBackWidth)
                    || thumbMoveX < origin.x - 0.5f
                ) {
                    thumbX += 0f
                } else {
                    thumbX += dx
                }
                lastTouchX = event.x

                // Pixel distance from the zero point, scaled by the track length on that side.
                // With a 400 px track, ratio 0.5 and max 100, a thumb 101 px right of center gives
                // 101 / 200 × 100 = 50.5.
                val move = thumbX.toInt() - center.toInt()

                val lastProgress = progress
                progress = if (move > 0) {//进度变大
                    move / ((1 - thumbRatio) * defaultBackWidth) * maxProgress
                } else if (move < 0) {//进度变小
                    (move / (thumbRatio * defaultBackWidth) * maxProgress).let {
                        if (it.isInfinite()) {
                            0F
                        } else {
                            it
                        }
                    }
                } else {
                    0F
                }
                touching = true
                // Adding 0.5 away from zero makes the later toInt truncation round to nearest:
                // 50.5 becomes 51.0 and is reported as 51.
                if (progress > 0) {
                    progress += 0.5f
                }
                if (progress < 0) {
                    progress -= 0.5f
                }
                // In RTL the sign is flipped, since thumb positions right of the zero point stand
                // for negative values there.
                progress = if (AppUtil.isRtl) {
                    -if (isThumbAtEdge) {
                        progress
                    } else {
                        progress
                    }
                } else {
                    progress
                }
                // With the zero point at either edge only 0..max is valid, except ratio 1 in LTR,
                // where the thumb only moves left of the zero point; otherwise -max..max.
                progress = if (isThumbAtEdge && (AppUtil.isRtl || thumbRatio == 0f)) {
                    max(min(maxProgress, progress), 0F)
                } else {
                    max(min(maxProgress, progress), -maxProgress)
                }

                // The listener hears only changes of the integer value, so moves within one unit
                // are not reported.
                if (progress.toInt() != lastProgress.toInt()) {
                    a_2.g("进度")
                    a_2.b(progress.toString())
                    seekBarChangeListener?.onProgressChanged(this, progress.toInt(), true)
                }

                refresh()
            }
            // Ending the drag also hides the value text on the next draw.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                touching = false
                touchState = STATE_NORMAL
                seekBarChangeListener?.onStopTrackingTouch(this)
                refresh()
            }
        }
        // Returning true for handled actions keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * invalidate must run on the main thread, so calls from other threads go through
     * postInvalidate. Setters ending in refresh can therefore redraw when called off the main
     * thread.
     */
    fun refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * Stops scrolling parents from taking over a drag. This runs for every event, including ones
     * onTouchEvent refuses.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Any exception while drawing is printed, and the remaining layers of that frame are skipped.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            drawSeekBar(canvas)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Draws in layers in this order: full track, fill, thumb, then value text, so later layers
     * cover earlier ones.
     */
    private fun drawSeekBar(canvas: Canvas) {

        if (defaultBackDrawable != null) {
            var width = defaultBackWidth
            var left = origin.x.toInt()
            var right = (left + width).toInt()


            val origin1 = origin.y
            val top = origin1.toInt()
            val bottom = (top + defaultBackHeight).toInt()

            defaultBackDrawable?.run {
                setBounds(left, top, right, bottom)
                draw(canvas)
            }
        }


        if (slideBackDrawable != null) {
            val center = getCenter()
            // The fill spans from the zero point to the thumb on whichever side the thumb is. In
            // RTL with the zero point at an end, it spans from the thumb to the track's right end
            // instead.
            if (thumbX - center < 0f) {
                val right: Int
                val left: Int
                if (AppUtil.isRtl && isThumbAtEdge) {
                    left = thumbX.toInt()
                    right = defaultBackWidth.toInt() + origin.x.toInt()
                } else {
                    left = thumbX.toInt()
                    right = center.toInt()
                }
                val top = origin.y.toInt()
                val bottom = (top + defaultBackHeight).toInt()
                slideBackDrawable?.run {
                    setBounds(left, top, right, bottom)
                    draw(canvas)
                }
            } else {
                val right: Int
                val left: Int
                if (AppUtil.isRtl && isThumbAtEdge) {
                    left = thumbX.toInt()
                    right = defaultBackWidth.toInt() + origin.x.toInt()
                } else {
                    left = center.toInt()
                    right = thumbX.toInt()
                }
                val top = origin.y.toInt()
                val bottom = (top + defaultBackHeight).toInt()
                slideBackDrawable?.run {
                    setBounds(left, top, right, bottom)
                    draw(canvas)
                }
            }
        }

        if (thumbDrawable != null) {

            // The thumb is centred on thumbX and sits below the text row and spacing, on the row
            // where onMeasure centres the track.
            var thumbDrawableLeft = (thumbX - thumbWidth / 2).toInt()
            var thumbDrawableTop = (textHeight + verticalSpacing + paddingTop).toInt()
            var thumbDrawableRight = (thumbDrawableLeft + thumbWidth).toInt()
            var thumbDrawableBottom = (thumbDrawableTop + thumbHeight).toInt()
            thumbDrawable?.run {
                setBounds(thumbDrawableLeft, thumbDrawableTop, thumbDrawableRight, thumbDrawableBottom)
                draw(canvas)
            }
        }

        if (touchState == STATE_DRAG && showText) {
            // Text is centred in a textWidth by textHeight box above the thumb; the local
            // textWidth is the string's measured width, while the qualified one is the box.
            // fontMetrics.top is negative: a 35 px box, 20 px font height and top -16 give
            // baseline 17.5 - 10 + 16 = 23.5.
            var textLeft = (thumbX - textWidth / 2).toInt()
            var textTop = 0
            var textBottom = (textTop + textHeight).toInt()
            val text = progress.toInt().toString()
            val textWidth = textPaint.measureText(text)
            val fontMetrics = textPaint.fontMetrics
            val height = fontMetrics.bottom - fontMetrics.top
            val x = textLeft + (this@TextGreatSeekBar.textWidth - textWidth) / 2
            val y = ((textBottom - textTop) / 2f - height / 2 - fontMetrics.top)
            canvas.drawText(text, x, y, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = measuredWidth

        if (autoMeasure) {
            // Leaves room for the wider of the thumb and text boxes, half at each end, so they can
            // overhang the track ends. For example, a 500 px width with text 60, thumb 20 and no
            // padding gives a 440 px track.
            defaultBackWidth = measuredWidth - max(textWidth, thumbWidth)
            defaultBackWidth -= (paddingStart + paddingEnd)
        }

        // Needed height is the text row, spacing, thumb row and padding, for example 35 + 2 + 20 =
        // 57 px.
        val measuredHeight = (textHeight + verticalSpacing + thumbHeight + paddingTop + paddingBottom).toInt()

        // AT_MOST uses the needed height. Any other mode keeps the measured height unless it is
        // smaller, so even EXACTLY cannot shrink the view below what it needs.
        val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                measuredHeight
            }
            else -> {
                val measuredHeight1 = this.measuredHeight
                if (measuredHeight1 < measuredHeight) {
                    measuredHeight
                } else {
                    measuredHeight1
                }
            }
        }

        // Centres the track within the padding: (500 + 0 - 0 - 440) / 2 = 30. The top centres the
        // track on the thumb row: (20 - 15) / 2 + 35 + 2 = 39.5.
        val left = (measuredWidth + paddingStart - paddingEnd - defaultBackWidth) / 2
        val top = (thumbHeight - defaultBackHeight) / 2 + textHeight + verticalSpacing + paddingTop
        origin.set(left, top)

        val max = if (isThumbAtEdge) {
            max(min(progress, maxProgress), -maxProgress)
        } else {
            max(min(progress, maxProgress), 0F)
        }
        val center = getCenter()
        thumbX = if (max > 0) {
            if (AppUtil.isRtl) {
                center - thumbRatio * defaultBackWidth * defaultBackWidth / 100f * max
            } else {
                center + (1F - thumbRatio) * defaultBackWidth / 100F * max
            }
        } else {
            if (AppUtil.isRtl) {
                center + defaultBackWidth * thumbRatio / 100f * max
            } else {
                center - defaultBackWidth * thumbRatio / 100f * max
            }
        }

        // Reapplying progress recomputes thumbX from the new origin and width. It also reports the
        // value to the listener with fromUser false on every measure pass.
        setProgress(progress)
        setMeasuredDimension(measuredWidth, height)
    }

    /**
     * With origin.x 30, a 440 px track and ratio 0.5, the zero point is at x 250; ratio 0 is the
     * left end and ratio 1 the right end.
     */
    private fun getCenter(): Float {
        return origin.x + defaultBackWidth * thumbRatio
    }

    private val isThumbAtEdge: Boolean
        get() = thumbRatio == 0f || thumbRatio == 1f

    fun setOnSeekBarChangeListener(seekBarChangeListener: OnSeekBarChangeListener?) {
        this.seekBarChangeListener = seekBarChangeListener
    }

    /**
     * progress is the truncated integer value, and fromUser is true only for changes made by a
     * drag.
     */
    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: TextGreatSeekBar?, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: TextGreatSeekBar?)
        fun onStopTrackingTouch(seekBar: TextGreatSeekBar?)
    }
}
