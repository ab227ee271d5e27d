/*
 * Draws a horizontal slider whose zero point can sit anywhere along the track, so progress runs on
 * both sides of it, with an optional label above the thumb that shows the value while dragging.
 * The constructor reads sizes, drawables, maxProgress and thumbRatio from styled attributes.
 * onMeasure then sizes the track, sets origin (the track's top-left) and places thumbX from
 * progress. During a drag, each move shifts thumbX by the finger's delta, turns its offset from
 * getCenter() back into progress and notifies the listener. drawParts paints everything from
 * origin and thumbX. In RTL the zero point defaults to the right end and drag progress signs are
 * flipped.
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
import com.sysalor.common.R
import com.sysalor.common.util.AppUtil
import e8.a_2
import u.b_2
import kotlin.math.max
import kotlin.math.min

class GreatSeekBar : View {
    /**SeekBar监听器*/
    private var seekListener: OnSeekBarChangeListener? = null
    /**
     * Last value clamped by setProgress; progress is set to the same number there.
     */
    private var progressValue = 0f
    /**
     * Signed current value, written by drags and setProgress and read back by onMeasure and the
     * drag label.
     */
    private var progress = 0f
    private var maxProgress = 100f
    private var autoMeasure = false
    private var showText = false
    private var trackGap = 10
    private var lastTouchX = 0f
    /**
     * Thumb centre x in view pixels; the starting value lasts only until onMeasure or setProgress
     * recomputes it.
     */
    private var thumbX = if (AppUtil.isRtl) 100f else 0f
    private var textWidth = 0f
    private var textHeight = 0f
    private var trackWidth = 0f
    private var trackHeight = 0f
    private var thumbWidth = 0f
    private var thumbHeight = 0f
    private var thumbDrawable: Drawable? = null
    /**
     * Top-left corner of the track in view coordinates, set in onMeasure; getCenter and every
     * bounds calculation in drawParts start from it.
     */
    private var origin = PointF()
    private val textPaint = Paint()

    // 0-最左边；1-最右边
    private var thumbRatio = 0f
    private var defaultBack: Drawable? = null
    private var slideBack: Drawable? = null
    private var textBack: Drawable? = null
    /**
     * Becomes STATE_DRAG on an ACTION_DOWN inside the view and returns to STATE_NORMAL on UP or
     * CANCEL; it gates move handling and the label.
     */
    private var touchState = STATE_NORMAL
    /**
     * Public flag that is true while a drag is being handled and false otherwise.
     */
    var touching = false

    /**
     * True when the zero point sits at either end of the track; it selects the clamping range in
     * onMeasure and during drags.
     */
    val isEdgeRatio: Boolean
        get() = thumbRatio == 0f || thumbRatio == 1f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("CustomViewStyleable", "Recycle")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Kept as true if reading attributes throws, since the catch only prints the error.
        autoMeasure = true
        thumbRatio = if (AppUtil.isRtl) 1f else 0f
        try {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.GreatSeekBar
            )
            autoMeasure = typedArray.getBoolean(
                R.styleable.GreatSeekBar_great_auto_measure, true
            )
            val color = Color.BLACK
            textPaint.color = typedArray.getColor(
                R.styleable.GreatSeekBar_great_text_color, color
            )
            textPaint.textSize = typedArray.getDimension(
                R.styleable.GreatSeekBar_great_text_size, 30f
            )
            thumbRatio = typedArray.getFloat(
                R.styleable.GreatSeekBar_great_thumb_position_ratio,
                if (AppUtil.isRtl) 1f else 0f
            )
            //是否是从右向左绘制
            if (AppUtil.isRtl && thumbRatio == 0f) {
                thumbRatio = 1f
            }
            showText = typedArray.getBoolean(
                R.styleable.GreatSeekBar_great_show_text, false
            )
            trackWidth = typedArray.getDimension(
                R.styleable.GreatSeekBar_great_default_back_width, 450f
            )
            trackHeight = typedArray.getDimension(
                R.styleable.GreatSeekBar_great_default_back_height, 15f
            )
            thumbWidth = typedArray.getDimension(
                R.styleable.GreatSeekBar_great_thumb_width, 30f
            )
            thumbHeight = typedArray.getDimension(
                R.styleable.GreatSeekBar_great_thumb_height, 30f
            )
            textWidth = typedArray.getDimension(
                R.styleable.GreatSeekBar_great_text_width, 60f
            )
            textHeight = typedArray.getDimension(
                R.styleable.GreatSeekBar_great_text_height, 35f
            )
            var thumbRes = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_thumb,
                R.drawable.common_shape_rect_skbar_thumb
            )
            thumbDrawable = b_2.getDrawable(context, thumbRes)
            val defBackRes = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_default_back,
                R.drawable.common_shape_rect_skbar_default_back
            )
            defaultBack = b_2.getDrawable(context, defBackRes)
            val slideBackRes = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_slide_back, 0
            )
            // The filled span has no default drawable; when it is absent, drawParts skips that
            // layer.
            if (slideBackRes != 0) {
                slideBack = b_2.getDrawable(context, slideBackRes)
            }
            val textBackRes = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_text_back,
                R.drawable.common_shape_rect_skbar_text_back
            )
            maxProgress = typedArray.getFloat(
                R.styleable.GreatSeekBar_great_max, 100f
            )
            textBack = b_2.getDrawable(context, textBackRes)
            typedArray.recycle()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Layers are painted in order (track, filled span, thumb, label), so each one covers the ones
     * before it.
     */
    fun drawParts(canvas: Canvas) {
        if (defaultBack != null) { // 绘制背景色
            defaultBack?.setBounds(
                origin.x.toInt(),
                origin.y.toInt(),
                (origin.x.toInt() + trackWidth).toInt(),
                (origin.y.toInt() + trackHeight).toInt()
            )
            defaultBack?.draw(canvas)
        }
        if (slideBack != null) { // 绘制滑动条
            val start: Float
            // The filled span joins the zero point and the thumb. Example: origin.x 20, track 400,
            // ratio 0.5 gives center 220, and thumbX 120 fills 120..220. In RTL with an edge ratio
            // it instead runs from thumbX to the track's right end.
            val center = getCenter().toFloat()
            if (thumbX - center < 0) {
                if (AppUtil.isRtl && isEdgeRatio) {
                    start = thumbX
                    val end = trackWidth.toInt() + origin.x.toInt()
                    slideBack?.setBounds(
                        start.toInt(),
                        origin.y.toInt(),
                        end.toInt(),
                        (origin.y.toInt() + trackHeight).toInt()
                    )
                } else {
                    start = thumbX
                    val end = center
                    slideBack?.setBounds(
                        start.toInt(),
                        origin.y.toInt(),
                        end.toInt(),
                        (origin.y.toInt() + trackHeight).toInt()
                    )
                }
                slideBack?.draw(canvas)
            } else {
                if (AppUtil.isRtl && isEdgeRatio) {
                    start = thumbX
                    val end = trackWidth.toInt() + origin.x.toInt()
                    slideBack?.setBounds(
                        start.toInt(),
                        origin.y.toInt(),
                        end.toInt(),
                        (origin.y.toInt() + trackHeight).toInt()
                    )
                } else {
                    start = center
                    val end = thumbX
                    slideBack?.setBounds(
                        start.toInt(),
                        origin.y.toInt(),
                        end.toInt(),
                        (origin.y.toInt() + trackHeight).toInt()
                    )
                }
                slideBack?.draw(canvas)
            }
        }
        if (thumbDrawable != null) { // 实例化滑块矩形图
            // The thumb is centred on thumbX; when the label is shown, the thumb is pushed down by
            // the label height plus trackGap.
            val left = (thumbX - thumbWidth / 2).toInt()
            var top: Int = paddingTop
            if (showText) {
                top += (textHeight + trackGap).toInt()
            }
            val right = left + thumbWidth
            val bottom: Int = top + thumbHeight.toInt()
            thumbDrawable?.setBounds(left, top, right.toInt(), bottom)
            thumbDrawable?.draw(canvas)
        }
        // The label appears only while dragging. Its box is centred on thumbX at the top of the
        // view, and the text is centred in the box. Example: textHeight 35, fm.top -28, fm.bottom
        // 2 gives baseline 28 + (35 - 30) / 2 = 30.5.
        if (textBack != null && touchState == STATE_DRAG && showText) { //绘制显示拖动条的百分比
            val start = (thumbX - textWidth / 2).toInt()
            textBack?.setBounds(start, 0, (start + textWidth).toInt(), textHeight.toInt())
            textBack?.draw(canvas)
            // The integer part is shown, so 42.7 displays as 42.
            val progress = progress.toInt()
            val str = progress.toString()
            val strWidth = textPaint.measureText(str)
            val fm = textPaint.fontMetrics
            canvas.drawText(
                str,
                start + (textWidth - strWidth) / 2,
                -fm.top + (( 0+ textHeight.toInt()  - (fm.bottom -fm.top)) / 2),
                textPaint
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every event asks the parent not to intercept, so a scrolling container cannot take over
        // a horizontal drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // Exceptions from drawing are printed and swallowed, so a bad drawable state skips the
            // frame.
            drawParts(canvas)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * With autoMeasure, the track width is the measured width minus the wider of the label and
     * thumb, so half of it fits at each end, minus padding. Example: width 500, thumb 30, no text,
     * padding 10 and 10 gives 450.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        if (autoMeasure) {
            trackWidth = if (showText) {
                width - max(textWidth, thumbWidth)
            } else {
                width - thumbWidth
            }
            trackWidth -= (paddingStart + paddingEnd).toFloat()
        }
        val height: Int
        // The wanted height stacks the label, gap and thumb rows plus vertical padding.
        height = if (showText) {
            (textHeight + trackGap + thumbHeight + paddingTop + paddingBottom).toInt()
        } else {
            (thumbHeight + paddingTop + paddingBottom).toInt()
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var measuredHeight = height
        // Under AT_MOST the wanted height is used; otherwise the height from super is kept if it
        // is at least that large.
        if (heightMode != MeasureSpec.AT_MOST) {
            val realHeight = this.measuredHeight
            if (realHeight >= height) {
                measuredHeight = realHeight
            }
        }
        // The track is centred horizontally in the content area and vertically on the thumb row.
        var originX: Float = (width - paddingStart - paddingEnd - trackWidth) / 2f + paddingStart
        val originY: Float = if (showText) {
            (thumbHeight - trackHeight) / 2 + textHeight +
                    trackGap + paddingTop
        } else {
            (thumbHeight - trackHeight) / 2 + paddingTop
        }
        origin.set(originX, originY)

        // Edge ratios clamp to ±maxProgress here, and other ratios clamp to 0..maxProgress.
        val limitProgress = if (isEdgeRatio) {
            max(min(getProgress().toDouble(), maxProgress.toDouble()), (-maxProgress).toDouble()).toFloat()
        } else {
            max(min(getProgress().toDouble(), maxProgress.toDouble()), 0.0).toFloat()
        }
        val rateProgress = limitProgress
        val center = getCenter().toFloat()
        thumbX = if (rateProgress > 0) {
            if (AppUtil.isRtl) {
                center - trackWidth * thumbRatio * trackWidth / 100 * rateProgress
            } else {
                center + trackWidth * (1 - thumbRatio) / 100 * rateProgress
            }
        } else {
            if (AppUtil.isRtl) {
                center + trackWidth * thumbRatio / 100 * rateProgress
            } else {
                center - trackWidth * thumbRatio / 100 * rateProgress
            }
        }
        // setProgress recomputes thumbX from the same progress with its own formula, so its result
        // replaces the one above. It also reports the value to the listener with fromUser false on
        // every measure pass.
        setProgress(progress)
        // The width is kept as super measured it; only the height is adjusted.
        setMeasuredDimension(width, measuredHeight)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Moves without a prior in-bounds ACTION_DOWN are rejected.
                if (touchState == STATE_NORMAL) {
                    touching = false
                   return false
                }
                val center = getCenter().toFloat()
                val deltaX = event.x - lastTouchX
                val expectedThumbX: Float = thumbX + deltaX
                val originX = origin.x
                // 调整当前横坐标位置
                thumbX += if (expectedThumbX > originX + trackWidth || expectedThumbX < originX - 0.5f) {
                    0f
                } else {
                    deltaX
                }
                lastTouchX = event.x
                // The offset from the zero point is divided by the track length on that side and
                // scaled to maxProgress. Example: track 400, ratio 0.25, max 100: diff +150 gives
                // 150/300*100 = 50, and diff -50 gives -50/100*100 = -50.
                val diff = thumbX.toInt() - center.toInt()
                val oldProgress = progress.toInt()
                progress = if (diff > 0) {
                    (diff / (trackWidth * (1 - thumbRatio)) * maxProgress)
                } else if (diff < 0) {
                    val newProgress: Float = diff / (trackWidth * thumbRatio) * maxProgress
                    // With ratio 0 the left span is zero, so a negative diff divides by zero to
                    // infinity and is mapped to 0.
                    if (newProgress.isInfinite()) {
                        0f
                    } else {
                        newProgress
                    }
                } else {
                    0f
                }
                touching = true
                // Adding 0.5 away from zero makes the later toInt round to the nearest integer
                // instead of truncating, so 49.6 becomes 50.1 and then 50.
                if (progress > 0f) {
                    progress += 0.5f
                }
                if (progress < 0f) {
                    progress -= 0.5f
                }
                // In RTL the sign is flipped so that moving toward the start still raises
                // progress.
                if (AppUtil.isRtl) { //兼容从左向右滑动的进度
                    progress = if (isEdgeRatio) {
                        -progress
                    } else {
                        -progress
                    }
                }

                // Edge ratios allow 0 to maxProgress, except ratio 1 in LTR, where the thumb only
                // moves left of the zero point. Other ratios allow -maxProgress to maxProgress.
                progress = if (isEdgeRatio && (AppUtil.isRtl || thumbRatio == 0f)) {
                    max(min(maxProgress.toDouble(), progress.toDouble()), 0.0).toFloat()
                } else {
                    max(min(maxProgress.toDouble(), progress.toDouble()), (-maxProgress).toDouble()).toFloat()
                }

                // The listener is called with fromUser true only when the integer part changes, so
                // small moves within one step stay silent.
                val newProgress = progress.toInt()
                if (newProgress != oldProgress) {
                    val log = a_2.a
                    log.g("进度")
                    log.b(progress.toString())
                    seekListener?.onProgressChanged(this, progress.toInt(), true)
                }
                refresh()
            }
          
            MotionEvent.ACTION_DOWN -> {
                // lastTouchX is recorded for every down, but only a touch strictly inside the
                // vertical bounds starts a drag and shows the label.
                lastTouchX = event.x
                if (event.y > 0 && event.y < height) {
                    this.touching = true
                    seekListener?.onStartTrackingTouch(this)
                    touchState = STATE_DRAG
                    refresh()
                }else{
                    return super.onTouchEvent(event)
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                touching = false
                touchState = STATE_NORMAL
                seekListener?.onStopTrackingTouch(this)
                refresh()
            } else -> return true
        }
        return true
    }

    /**
     * invalidate may only be called on the main thread, so calls from other threads use
     * postInvalidate.
     */
    fun refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    fun setDefaultBack(drawable: Drawable) {
        this.defaultBack = drawable
        refresh()
    }

    /** 设置SeekBar当前的进度 */
    fun setProgress(progress: Float) {
        // ratio 0 clamps to 0..maxProgress and any other ratio to ±maxProgress. The listener is
        // told with fromUser false on every call, including calls from onMeasure and
        // setThumbRatio.
        progressValue = if (thumbRatio != 0f) {
            max(min(progress.toDouble(), maxProgress.toDouble()), (-maxProgress).toDouble()).toFloat()
        } else {
            max(min(progress.toDouble(), maxProgress.toDouble()), 0.0).toFloat()
        }
        this.progress = progressValue
        seekListener?.onProgressChanged(this, progressValue.toInt(), false)
        val center = getCenter().toFloat()
        // Positive values use the span right of the zero point and negative values the span left
        // of it; in RTL the sides are swapped. With track 400, ratio 0.25 and max 100,
        // progress 50 gives center+150 and progress -50 gives center-50.
        thumbX = if (AppUtil.isRtl) {
            center - trackWidth * (if (progressValue > 0) thumbRatio else 1 - thumbRatio) / maxProgress * progressValue
        } else if (this@GreatSeekBar.progress > 0) {
            center + trackWidth * (1 - thumbRatio) / maxProgress * progressValue
        } else {
            center + trackWidth * thumbRatio / maxProgress * progressValue
        }
        refresh()
    }

    /** SeekBar的Thumb的位置比率 */
    fun setThumbRatio(ratio: Float) {
        // In RTL a ratio of 0 becomes 1. Progress is reset to 0, which puts the thumb on the new
        // zero point.
        thumbRatio = if (AppUtil.isRtl && ratio == 0f) 1f else ratio
        setProgress(0f)
    }

    /** 获取中点x坐标 */
    private fun getCenter(): Float {
        this.run {
            // x of the zero point; with origin.x 20, track 400 and ratio 0.25 it is 120.
            return origin.x + trackWidth * thumbRatio
        }
    }

    /**
     * 设置默认背景
     * @param resId Int
     */
    fun setDefaultBack(resId: Int) {
        defaultBack = b_2.getDrawable(context, resId)
        refresh()
    }

    /**
     * 设置进度
     * @param thumbRatio Float
     * @param progress Float
     */
    fun setProgress(thumbRatio: Float, progress: Float) {
        // Applies the same RTL remap as setThumbRatio but keeps the given progress instead of
        // resetting to 0.
        this.thumbRatio = if (AppUtil.isRtl && thumbRatio == 0f) {
            1f
        } else {
            thumbRatio
        }
        setProgress(progress)
    }

    /**
     * 获取进度
     * @return Float
     */
    fun getProgress(): Float {
        return progress
    }

    /**
     * Passing null removes the listener, and every callback is then skipped.
     */
    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        seekListener = listener
    }

    /**
     * SeekBar监听器
     */
    interface OnSeekBarChangeListener {
        /**
         * 当进度被改变
         * @param seekBar GreatSeekBar
         * @param progress Int 进度值
         * @param fromUser Boolean 是否由用户操作触发
         */
        fun onProgressChanged(seekBar: GreatSeekBar?, progress: Int, fromUser: Boolean)

        /**
         * 当开始拖动滑块
         * @param seekBar GreatSeekBar
         */
        fun onStartTrackingTouch(seekBar: GreatSeekBar?)

        /**
         * 停止拖动滑块
         * @param seekBar GreatSeekBar
         */
        fun onStopTrackingTouch(seekBar: GreatSeekBar?)
    }

    /**
     * Values for touchState.
     */
    companion object {
        /** 常规  */
        const val STATE_NORMAL = 0

        /** 拖动 */
        const val STATE_DRAG = 1
    }
}
