/*
 * Draws a dimension-style measuring mark: two end bars joined by a centre line that breaks around
 * a label, laid out horizontally or vertically. Each constructor sets defaults first, and
 * readAttributes uses them as fallbacks before configuring the shared Paint. onMeasure stores the
 * view's full size in bounds. onDraw builds its paths from bounds, strokeWidth, textPadding and
 * the measured label width. setText replaces the label and invalidates to trigger a redraw.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sysalor.common.R;

public class IdPhotoLineView extends View {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * One Paint serves text and lines; onDraw switches its style and colour between passes, so
     * each pass sets what it needs first.
     */
    public Paint paint;
    public int lineColor;
    public float strokeWidth;
    /**
     * Written only in onMeasure and read by onDraw, so drawing relies on a prior measure pass.
     */
    public RectF bounds;
    public String text;
    /**
     * Gap in pixels left between the label and each side of the broken centre line.
     */
    public int textPadding;
    public float textSize;
    public int orientation;

    public IdPhotoLineView(Context context) {
        super(context);
        this.lineColor = Color.WHITE;
        this.strokeWidth = 2f;
        this.textPadding = 20;
        this.textSize = 20f;
        this.paint = new Paint();
        this.bounds = new RectF();
        this.text = "00";
        this.orientation = HORIZONTAL;
        // This constructor has no attributes, so the paint is configured here with the defaults
        // instead of through readAttributes.
        this.paint.setColor(this.lineColor);
        this.paint.setStyle(Style.FILL);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setTextAlign(Align.CENTER);
        this.paint.setTextSize(this.textSize);
        this.paint.setAntiAlias(true);
    }

    public IdPhotoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lineColor = Color.WHITE;
        this.strokeWidth = 2f;
        this.textPadding = 20;
        this.textSize = 20f;
        this.paint = new Paint();
        this.bounds = new RectF();
        this.text = "00";
        this.orientation = HORIZONTAL;
        // The field defaults above must be set first because readAttributes passes them as
        // fallbacks; readAttributes also recycles the array.
        this.readAttributes(context.obtainStyledAttributes(attrs, R.styleable.IdPhotoLineView, 0, 0));
    }

    public IdPhotoLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lineColor = Color.WHITE;
        this.strokeWidth = 2f;
        this.textPadding = 20;
        this.textSize = 20f;
        this.paint = new Paint();
        this.bounds = new RectF();
        this.text = "00";
        this.orientation = HORIZONTAL;
        this.readAttributes(context.obtainStyledAttributes(attrs, R.styleable.IdPhotoLineView, defStyle, 0));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        // Both axes resolve through measureSize, so an unspecified axis becomes 100 pixels.
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        this.bounds.set(0f, 0f, (float)width, (float)height);

        this.setMeasuredDimension(width, height);
    }

    public final int measureSize(int measureSpec) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        // UNSPECIFIED is 0, so both checks test the same mode. EXACTLY and AT_MOST both take the
        // spec size, which makes wrap_content fill the space offered. Example: AT_MOST 300 yields
        // 300, and UNSPECIFIED yields 100.
        if (measureMode != MeasureSpec.UNSPECIFIED && measureMode != 0) {
            if (measureMode == MeasureSpec.EXACTLY) {
                result = size;
            } else {
                result = size;
            }
        } else {
            result = 100;
        }

        return result;
    }

    public final void readAttributes(TypedArray attrs) {
        this.lineColor = attrs.getColor(R.styleable.IdPhotoLineView_photoLineColor, this.lineColor);
        this.strokeWidth = attrs.getDimension(R.styleable.IdPhotoLineView_photoLineWidth, this.strokeWidth);
        this.textPadding = attrs.getDimensionPixelSize(R.styleable.IdPhotoLineView_photoLineTextPadding, this.textPadding);
        this.textSize = attrs.getDimension(R.styleable.IdPhotoLineView_photoLineTextSize, this.textSize);
        this.orientation = attrs.getInt(R.styleable.IdPhotoLineView_viewOrientation, this.orientation);
        // getString gives null when the attribute is absent, and an empty or null label falls back
        // to the default text.
        this.text = attrs.getString(R.styleable.IdPhotoLineView_text);
        if (TextUtils.isEmpty(this.text)) {
            this.text = "00";
        }

        // The array is recycled here, so callers must not read it afterwards.
        attrs.recycle();
        this.paint.setColor(this.lineColor);
        this.paint.setStyle(Style.FILL);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setTextAlign(Align.CENTER);
        this.paint.setTextSize(this.textSize);
        this.paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.orientation == HORIZONTAL) {
            this.paint.setStyle(Style.FILL);

            FontMetrics fontMetrics = this.paint.getFontMetrics();
            // Shifts the baseline so the glyph box is centred on centerY. Example: top -22, bottom
            // 6 and centerY 50 give 14 - 6 + 50 = 58.
            float baseline = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom + this.bounds.centerY();
            if (!TextUtils.isEmpty(this.text)) {
                canvas.drawText(this.text, this.bounds.centerX(), baseline, this.paint);
            }

            this.paint.setStyle(Style.STROKE);
            // Half the label width, or zero when there is no label. With centre 150, a 40-pixel
            // label and padding 20, the line stops at 110 and resumes at 190.
            float offset = TextUtils.isEmpty(this.text) ? 0f : this.paint.measureText(this.text) / 2f;
            float centerX = this.bounds.centerX();
            float startX = centerX - offset;
            float endX = centerX + offset;
            Path path = new Path();
            // The vertical end bars are inset by strokeWidth so the stroke is not clipped at the
            // left and right edges.
            path.moveTo(this.bounds.left + this.strokeWidth, this.bounds.top);
            path.lineTo(this.bounds.left + this.strokeWidth, this.bounds.bottom);
            path.moveTo(this.bounds.left + this.strokeWidth, this.bounds.centerY());
            path.lineTo(startX - this.textPadding, this.bounds.centerY());
            path.moveTo(endX + this.textPadding, this.bounds.centerY());
            path.lineTo(this.bounds.right - this.strokeWidth, this.bounds.centerY());
            path.moveTo(this.bounds.right - this.strokeWidth, this.bounds.top);
            path.lineTo(this.bounds.right - this.strokeWidth, this.bounds.bottom);
            canvas.drawPath(path, this.paint);
        } else {
            Path path = new Path();
            // The path runs from bottom to top, so the label drawn on it reads upward and, with
            // centre alignment, sits at the middle of the height.
            path.moveTo(this.bounds.centerX(), this.bounds.bottom);
            path.lineTo(this.bounds.centerX(), this.bounds.top);
            // Colour 0 is fully transparent, so stroking this guide path draws nothing visible;
            // the line colour is restored before the label is drawn.
            this.paint.setColor(0);
            this.paint.setStyle(Style.STROKE);
            canvas.drawPath(path, this.paint);
            this.paint.setColor(this.lineColor);
            this.paint.setStyle(Style.FILL);
            if (!TextUtils.isEmpty(this.text)) {
                // The vertical offset of a third of the text size moves the glyphs perpendicular
                // to the path.
                canvas.drawTextOnPath(this.text, path, 0f, this.textSize / 3f, this.paint);
            }

            this.paint.setStyle(Style.STROKE);
            float offset = TextUtils.isEmpty(this.text) ? 0f : this.paint.measureText(this.text) / 2f;
            float centerY = this.bounds.centerY();
            float startY = centerY - offset;
            float endY = centerY + offset;
            // Horizontal bars at top and bottom, inset by strokeWidth, plus a centre line broken
            // from startY minus padding to endY plus padding around the label.
            Path mPath2 = new Path();
            mPath2.moveTo(this.bounds.left, this.bounds.top + this.strokeWidth);
            mPath2.lineTo(this.bounds.right, this.bounds.top + this.strokeWidth);
            mPath2.moveTo(this.bounds.centerX(), this.bounds.top + this.strokeWidth);
            mPath2.lineTo(this.bounds.centerX(), startY - this.textPadding);
            mPath2.moveTo(this.bounds.centerX(), endY + this.textPadding);
            mPath2.lineTo(this.bounds.centerX(), this.bounds.bottom - this.strokeWidth);
            mPath2.moveTo(this.bounds.left, this.bounds.bottom - this.strokeWidth);
            mPath2.lineTo(this.bounds.right, this.bounds.bottom - this.strokeWidth);
            canvas.drawPath(mPath2, this.paint);
        }

    }

    /**
     * null or empty text draws no label, and the centre line then has a gap of twice textPadding.
     */
    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }
}
