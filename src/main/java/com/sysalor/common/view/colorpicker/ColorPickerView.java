/*
 * HSV color picker view. A rounded square shows saturation left to right and brightness top to
 * bottom for the current hue, and a horizontal hue bar below it selects the hue. onMeasure lays
 * out both rectangles from the view size and drops the cached gradients, and onDraw rebuilds them.
 * onDraw then paints the selector ring, the hue thumb and, while a finger is down, an enlarged
 * color bubble scaled by circleScalePercent. onTouchEvent and setColor write the shared hue,
 * saturation and valuePosition fields, report the resulting color to the listeners and redraw;
 * updateColor moves the selectors without notifying anyone.
 */
package com.sysalor.common.view.colorpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.k_2;

import colorpicker.ColorPickerAnimationListener;

import callback.BiResultCallback;
import callback.ResultCallback;

import com.sysalor.common.R;
import com.sysalor.common.util.DimenUtil;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorPickerView extends View {

    public static final int DEFAULT_STATE = 0;

    /**
     * Receives an action code and the picked color: 0 on press, 2 while dragging, and 1 on
     * release, on cancel and from setColor.
     */
    @Nullable
    public BiResultCallback<? super Integer, ? super Integer, Unit> onActionColorChangedListener;

    public final void setOnActionColorChangedListener(@Nullable BiResultCallback<? super Integer, ? super
            Integer, Unit> onActionColorChangedListener) {
        this.onActionColorChangedListener = onActionColorChangedListener;
    }

    public final void setOnColorChangedListener(@Nullable ResultCallback<? super Integer, Unit> onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    /**
     * Narrows the stored wildcard type with an unchecked cast.
     */
    @Nullable
    public final BiResultCallback<Integer, Integer, Unit> getOnActionColorChangedListener() {
        return (BiResultCallback<Integer, Integer, Unit>) this.onActionColorChangedListener;
    }

    @Nullable
    public final ResultCallback<Integer, Unit> getOnColorChangedListener() {
        return (ResultCallback<Integer, Unit>) this.onColorChangedListener;
    }

    /**
     * Pixel bounds of the saturation/brightness square, set in onMeasure.
     */
    @NotNull
    public final RectF pickerRect = new RectF();
    @Nullable
    public ResultCallback<? super Integer, Unit> onColorChangedListener;
    public float viewHeight;
    public float viewWidth;

    /**
     * Vertical white-to-black ramp; cached until onMeasure clears it, so it follows the current
     * pickerRect.
     */
    @Nullable
    public LinearGradient brightnessGradient;
    /**
     * Horizontal white-to-hue ramp, rebuilt on every draw because it depends on hue.
     */
    @Nullable
    public LinearGradient saturationGradient;

    public final Paint selectorPaint;
    public final Paint selectorFillPaint;
    public final Paint areaPaint;

    public final RectF hueSliderRect;
    public final RectF hueSelectorRect;

    public final Paint hueSliderPaint;
    public final Paint hueSelectorPaint;
    public final Paint hueIndicatorFillPaint;
    public final Paint hueIndicatorStrokePaint;

    /**
     * 361 colors for the hue bar, where index i holds hue 360 - i. Left to right the bar runs red,
     * magenta, blue, cyan, green, yellow and back to red.
     */
    public int[] hueColors;
    @Nullable
    public LinearGradient hueBarGradient;

    /**
     * Hue in degrees from 0 to 360; both ends are red.
     */
    public float hue;
    /**
     * Fraction from 0 to 1 across pickerRect, used directly as the HSV saturation.
     */
    public float saturation;
    /**
     * Fraction from 0 to 1 down pickerRect; the HSV value is 1 - valuePosition, so the top of the
     * square is the brightest.
     */
    public float valuePosition;
    /**
     * Pixel x of the hue thumb's center, kept inside hueSliderRect by hueForX.
     */
    public float hueSliderX;

    /**
     * Records which control the current gesture grabbed; each flag enables its own bubble in
     * onDraw.
     */
    public boolean areaTouched;
    public boolean hueSliderTouched;
    /**
     * These sizes are raw pixels, not density-scaled, unlike the dp-based bubble radii.
     */
    public final float sliderHeight = 25; // 滑块高度
    public final float hueSelectorWidth = 10; // 滑块宽度
    public final float hueSelectorHeight = 60; // 滑块头高度
    public final float indicatorOffset = 120; // 指示器与手指的距离

    /**
     * Bubble scale in percent: at 0 both the radius and the lift above the finger are zero, and at
     * 100 both are full size.
     */
    public int circleScalePercent;

    public ColorPickerView(@NotNull Context context) {
        this(context, null);
    }

    public ColorPickerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectorPaint = new Paint();
        selectorFillPaint = new Paint();
        areaPaint = new Paint();
        hueSliderRect = new RectF();
        hueSelectorRect = new RectF();
        hueSliderPaint = new Paint();
        hueSelectorPaint = new Paint();
        hueIndicatorFillPaint = new Paint();
        hueIndicatorStrokePaint = new Paint();
        hueColors = new int[0];
        // 1 is View.LAYER_TYPE_SOFTWARE, so this view renders into a software layer.
        setLayerType(1, null);
        areaPaint.setAntiAlias(true);
        areaPaint.setDither(true);
        areaPaint.setFilterBitmap(true);
        selectorPaint.setAntiAlias(true);
        selectorPaint.setDither(true);
        selectorPaint.setFilterBitmap(true);
        selectorPaint.setStyle(Style.STROKE);
        selectorPaint.setStrokeWidth(4f);
        selectorPaint.setAlpha(50);
        selectorPaint.setColor(Color.GRAY);
        selectorFillPaint.setAntiAlias(true);
        selectorFillPaint.setDither(true);
        selectorFillPaint.setFilterBitmap(true);
        selectorFillPaint.setStyle(Style.FILL);
        hueSliderPaint.setAntiAlias(true);
        hueSliderPaint.setDither(true);
        hueSliderPaint.setFilterBitmap(true);
        hueSelectorPaint.setAntiAlias(true);
        hueSelectorPaint.setDither(true);
        hueSelectorPaint.setFilterBitmap(true);
        hueSelectorPaint.setStyle(Style.FILL);
        hueSelectorPaint.setColor(Color.WHITE);
        hueIndicatorStrokePaint.setAntiAlias(true);
        hueIndicatorStrokePaint.setDither(true);
        hueIndicatorStrokePaint.setStyle(Style.STROKE);
        hueIndicatorStrokePaint.setStrokeWidth(8f);
        hueIndicatorStrokePaint.setAlpha(128);
        hueIndicatorFillPaint.setAntiAlias(true);
        hueIndicatorFillPaint.setDither(true);
        hueIndicatorFillPaint.setFilterBitmap(true);
        hueIndicatorFillPaint.setStyle(Style.FILL);
        // The loop fills index 0 with hue 360 and counts down to hue 0 at index 360. The return at
        // i == 360 leaves the constructor, so nothing may follow the loop.
        hueColors = new int[361];
        int i = 0;
        int x = 360;

        while (true) {
            // 存放颜色到数组里，和滑块的顺序一样，在左到右显示
            this.hueColors[i] = Color.HSVToColor(new float[]{(float) x, 1.0F, 1.0F});
            --x;
            if (i == 360) {
                return;
            }
            ++i;
        }
    }

    // 判断滑块属于哪个颜色，得出右到左递增的数组的索引
    public final float hueForX(float x) {
        // Clamps x to the bar, stores it in hueSliderX, and maps the fraction along the bar to a
        // hue running from 360 down to 0, matching the reversed hueColors. Example: with left 100
        // and width 400, x = 200 is 90 degrees along and is returned as 270.
        float hue = 0.0F;
        if (x <= this.hueSliderRect.left) {
            this.hueSliderX = this.hueSliderRect.left;
            hue = 0.0F;
        }

        if (x >= this.hueSliderRect.right) {
            this.hueSliderX = this.hueSliderRect.right;
            hue = 360.0F;
        }

        if (x > this.hueSliderRect.left && x < this.hueSliderRect.right) {
            hue = (x - hueSliderRect.left) / hueSliderRect.width() * 360.0F;
            this.hueSliderX = x;
        }

        return (float) 360 - hue;
    }

    // UI线程刷新
    public final void invalidateSafely() {
        // invalidate may only be called on the main thread; postInvalidate queues the redraw from
        // any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }
    }

    // ValueAnimator
    public final void animateCircleScale(int from, int to) {
        // Animates an int from one value to another over 300 ms, passing the view and the target
        // value to ColorPickerAnimationListener. Touch handling uses 0 to 100 on press and 100 to
        // 0 on release.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{from, to});
        valueAnimator.setDuration(300L);
        valueAnimator.addUpdateListener(new ColorPickerAnimationListener(this, to));
        valueAnimator.start();
    }

    @Override
    public final void onDraw(@NotNull Canvas canvas) {
        RectF rectF = pickerRect;

        // 灰白渐变
        if (brightnessGradient == null) {
            // Built from pickerRect as it stands at the first draw after each measure.
            brightnessGradient = new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, Color.WHITE, Color.BLACK, TileMode.CLAMP);
        }

        // 颜色混合，滑块获得了颜色，矩形内渐变效果展示颜色从白到色初始色有到黑的过程
        int hueColor = Color.HSVToColor(new float[]{hue, 1f, 1f});
        // MULTIPLY darkens the white-to-hue ramp with the white-to-black ramp, so the top-left
        // corner is white, the top-right corner is the pure hue and the bottom edge is black.
        saturationGradient = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.top, Color.WHITE, hueColor, TileMode.CLAMP);
        ComposeShader shader = new ComposeShader(brightnessGradient, saturationGradient, Mode.MULTIPLY);
        areaPaint.setShader(shader);
        canvas.drawRoundRect(rectF, 30, 30, areaPaint);

        float saturation = this.saturation;
        float valuePosition = this.valuePosition;
        RectF rectF1 = pickerRect;
        float pickerHeight = rectF1.height();
        float pickerWidth = rectF1.width();

        // 亮点随手指移动
        PointF point = new PointF();
        // Example: saturation 0.5 and valuePosition 0.25 in a rect at (25, 50) sized 950 by 520
        // put the ring at (500, 180).
        point.x = saturation * pickerWidth + rectF1.left;
        point.y = valuePosition * pickerHeight + rectF1.top;
        this.selectorPaint.setStrokeWidth(4f);
        this.selectorPaint.setAlpha(80);
        canvas.drawCircle(point.x, point.y, 25, this.selectorPaint);

        if (this.areaTouched) {
            // 指示颜色
            float[] hsv = new float[]{this.hue, this.saturation, 1 - this.valuePosition};
            int pickerColor = Color.HSVToColor(hsv);
            this.selectorFillPaint.setColor(pickerColor);
            // The bubble is filled with the exact picked color. At full scale it sits
            // indicatorOffset + 30 = 150 px above the ring, with a radius of 21 dp.
            canvas.drawCircle(point.x, point.y - this.circleScalePercent / (float) 100 * (this.indicatorOffset + 30), this
                    .circleScalePercent / (float) 100 * (float) DimenUtil.dp2px(getContext(), 21), this
                    .selectorFillPaint);
            // The same circle is stroked again, wider and translucent, as an outline.
            // selectorPaint keeps the color from setColor or updateColor; only its alpha and width
            // change here.
            this.selectorPaint.setStrokeWidth(8f);
            this.selectorPaint.setAlpha(80);
            canvas.drawCircle(point.x, point.y - this.circleScalePercent / (float) 100 * (this.indicatorOffset + 30), this
                    .circleScalePercent / (float) 100 * (float) DimenUtil.dp2px(getContext(), 21), this
                    .selectorPaint);
        }

        rectF = hueSliderRect;

        // 生成 ColorInt 数组，渐变颜色效果
        if (hueBarGradient == null) {
            // Built once per layout from hueColors with evenly spaced stops; onMeasure clears it
            // whenever the bar moves.
            float hLeft = rectF.left;
            float hRight = rectF.right;
            int[] hueColors = this.hueColors;
            LinearGradient linearGradient = new LinearGradient(hLeft, 0f, hRight, 0f, hueColors, null, TileMode.CLAMP);
            hueBarGradient = linearGradient;
        }

        hueSliderPaint.setShader(hueBarGradient);
        canvas.drawRect(rectF, hueSliderPaint);

        rectF = hueSelectorRect;

        // 调整矩形位置
        float sliderWidth = hueSelectorWidth / 2f;
        // Only x is recomputed on each draw; top and bottom stay as onMeasure set them.
        rectF.set(hueSliderX - sliderWidth, rectF.top, hueSliderX + sliderWidth, rectF.bottom);
        canvas.drawRect(rectF, hueSelectorPaint);

        if (this.hueSliderTouched) {
            // The hue bubble rises from the thumb's top edge. At full scale it sits
            // indicatorOffset = 120 px up, with a 20 dp fill under a translucent 21 dp ring, both
            // in the current hue.
            PointF p = new PointF(this.hueSliderX, rectF.top);
            int color = Color.HSVToColor(new float[]{hue, 1f, 1f});

            // 指示颜色
            this.hueIndicatorFillPaint.setColor(color);
            this.hueIndicatorStrokePaint.setColor(color);
            this.hueIndicatorStrokePaint.setAlpha(80);
            canvas.drawCircle(p.x, p.y - this.indicatorOffset / (float) 100 * this.circleScalePercent, this
                    .circleScalePercent / (float) 100 * (float) DimenUtil.dp2px(getContext(), 20), this
                    .hueIndicatorFillPaint);
            canvas.drawCircle(p.x, p.y - this.indicatorOffset / (float) 100 * this.circleScalePercent, this
                    .circleScalePercent / (float) 100 * (float) DimenUtil.dp2px(getContext(), 21), this
                    .hueIndicatorStrokePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super records the measured size; the fields below take the raw sizes from the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 尺寸
        this.viewWidth = (float) MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = (float) MeasureSpec.getSize(heightMeasureSpec);

        // 高度
        float y = getContext().getResources().getDimension(R.dimen.y47);

        // 设置 RectF 大小，为像素坐标点
        pickerRect.set(viewWidth * 0.025f, y, viewWidth * 0.975f, viewWidth * 0.52f + y);

        // 滑块尺寸
        float sliderY = pickerRect.bottom + (viewHeight - pickerRect.bottom) / 2;
        // Example: width 1000, height 800 and a y47 dimension of 50 px give pickerRect (25, 50,
        // 975, 570); the square's height depends only on the width. The bar is centered at 685,
        // midway between 570 and the view bottom, and spans x 70 to 930 and y 672.5 to 697.5.
        hueSliderRect.set(viewWidth * 0.07f, sliderY - sliderHeight / 2f, viewWidth * 0.93f, sliderY + sliderHeight / 2f);
        // The gradients are rebuilt from the new rectangles at the next draw.
        this.brightnessGradient = null;
        this.hueBarGradient = null;
        // The selector follows the current hue; red sits at the left edge, which hueForX maps to
        // hue 360, the same red as hue 0.
        this.hueSliderX = this.hueSliderRect.width() * ((360F - this.hue) % 360F) / 360F + this.hueSliderRect.left;
        // The thumb extends (60 - 25) / 2 = 17.5 px above and below the bar; onDraw recenters only
        // its x.
        this.hueSelectorRect.set(this.hueSliderX - this.hueSelectorWidth / 2f, this.hueSliderRect.top - (this
                .hueSelectorHeight - sliderHeight) / 2f, this.hueSliderX + this.hueSelectorWidth / 2f, this
                .hueSliderRect.bottom + (this.hueSelectorHeight - sliderHeight) / 2f);
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        if (event != null) {
            BiResultCallback<? super Integer, ? super Integer, Unit> actionListener;
            ResultCallback<? super Integer, Unit> onColorChangedListener;
            // Claims the gesture so a scrolling parent cannot intercept it; the claim is released
            // again when the press lands outside both controls.
            this.getParent().requestDisallowInterceptTouchEvent(true);
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The hue bar is tested first, with 40 px of slack on every side, so it takes
                    // the touch wherever that slack reaches into the square.
                    if (x >= this.hueSliderRect.left - 40 && x <= this.hueSliderRect.right + 40 && y >= this.hueSliderRect
                            .top - 40 && y <= this.hueSliderRect.bottom + 40) {
                        this.hue = this.hueForX(event.getX());
                        this.hueSliderTouched = true;
                    } else if (this.pickerRect.contains(x, y)) {
                        this.areaTouched = true;
                        // No clamping is needed here, because contains() has already placed the
                        // point inside pickerRect and both fractions lie between 0 and 1.
                        saturation = (x - this.pickerRect.left) / (this.pickerRect.right - this.pickerRect.left);
                        valuePosition = (y - this.pickerRect.top) / (this.pickerRect.bottom - this.pickerRect.top);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false on DOWN means no later events of this gesture reach the
                        // view.
                        return false;
                    }

                    // Grows the bubble from 0 to 100 percent as the press starts.
                    this.animateCircleScale(0, 100);
                    onColorChangedListener = this.onColorChangedListener;
                    // The reported color is HSV (hue, saturation, 1 - valuePosition) with full
                    // alpha.
                    if (onColorChangedListener != null) {
                        onColorChangedListener.invoke(Color.HSVToColor(new float[]{hue, saturation, 1 -
                                valuePosition}));
                    }

                    actionListener = onActionColorChangedListener;
                    if (actionListener != null) {
                        // Codes 0, 2 and 1 equal MotionEvent.ACTION_DOWN, ACTION_MOVE and
                        // ACTION_UP.
                        actionListener.invoke(0, Color.HSVToColor(new float[]{hue, saturation, 1 - valuePosition}));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag keeps controlling whatever DOWN grabbed, even after the finger leaves
                    // it; hue drags pass through hueForX, which clamps them.
                    if (this.hueSliderTouched) {
                        this.hue = this.hueForX(event.getX());
                    } else {
                        if (!this.areaTouched) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }

                        // Clamping to pickerRect keeps saturation and valuePosition between 0 and
                        // 1, however far the finger strays.
                        if (x < this.pickerRect.left) {
                            x = this.pickerRect.left;
                        }

                        if (x > this.pickerRect.right) {
                            x = this.pickerRect.right;
                        }

                        if (y < this.pickerRect.top) {
                            y = this.pickerRect.top;
                        }

                        if (y > this.pickerRect.bottom) {
                            y = this.pickerRect.bottom;
                        }

                        this.saturation = (x - this.pickerRect.left) / (this.pickerRect.right - this.pickerRect.left);
                        this.valuePosition = (y - this.pickerRect.top) / (this.pickerRect.bottom - this.pickerRect.top);
                    }

                    onColorChangedListener = this.onColorChangedListener;
                    if (onColorChangedListener != null) {
                        onColorChangedListener.invoke(Color.HSVToColor(new float[]{hue, saturation, 1 -
                                valuePosition}));
                    }

                    actionListener = onActionColorChangedListener;
                    if (actionListener != null) {
                        actionListener.invoke(2, Color.HSVToColor(new float[]{hue, saturation, 1 - valuePosition}));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Shrinks the bubble back to 0. The k_2 runnable is posted after 300 ms, the
                    // same length as that animation.
                    this.animateCircleScale(100, 0);
                    this.postDelayed(new k_2(this, 3), 300L);
                    onColorChangedListener = this.onColorChangedListener;
                    if (onColorChangedListener != null) {
                        onColorChangedListener.invoke(Color.HSVToColor(new float[]{hue, saturation, 1 -
                                valuePosition}));
                    }

                    actionListener = onActionColorChangedListener;
                    if (actionListener != null) {
                        actionListener.invoke(1, Color.HSVToColor(new float[]{hue, saturation, 1 - valuePosition}));
                    }
            }

            // Every handled event triggers a redraw; returning true keeps this view receiving the
            // gesture.
            this.invalidateSafely();
            return true;
        } else {
            return true;
        }
    }

    /**
     * Loads a color from outside and behaves like a finished gesture: both listeners fire, and the
     * action listener gets code 1.
     */
    public final void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        float v = hsv[2];
        this.valuePosition = 1F - v;
        // Maps the hue back onto the reversed bar: hue 90 lands 270/360 = 75% of the way along,
        // and hue 0 lands at the right edge. Before the first measure hueSliderRect is empty, so
        // this gives 0 until onMeasure recomputes it from hue.
        this.hueSliderX = this.hueSliderRect.width() * (360F - this.hue) / 360F + this.hueSliderRect.left;
        // onDraw overrides this color's alpha, setting selectorPaint's alpha to 80 before drawing
        // the ring.
        this.selectorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, 1 - this.valuePosition}));
        ResultCallback<? super Integer, Unit> onColorChangedListener = this.onColorChangedListener;
        if (onColorChangedListener != null) {
            // 回调监听颜色
            onColorChangedListener.invoke(Color.HSVToColor(new float[]{this.hue, this.saturation, 1 - this.valuePosition}));
        }

        BiResultCallback<? super Integer, ? super Integer, Unit> actionListener = this.onActionColorChangedListener;
        if (actionListener != null) {
            actionListener.invoke(1, Color.HSVToColor(new float[]{this.hue, this.saturation, 1 - this.valuePosition}));
        }

        // 界面更新
        this.invalidateSafely();
    }

    // 设置颜色，滑块和矩形内的选择点会跟随颜色变化
    public final void updateColor(final int color) {
        // Performs the same state update as setColor but calls neither listener.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        float v = hsv[2];
        this.valuePosition = 1F - v;
        this.hueSliderX = this.hueSliderRect.width() * (360F - this.hue) / 360F + this.hueSliderRect.left;
        this.selectorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, 1 - this.valuePosition}));

        // 界面更新
        this.invalidateSafely();
    }

}
