/*
 * Draws a text label centered over a standard progress bar, optionally with a bitmap icon placed
 * to the left of the text. Each constructor obtains the styled attributes, hands them to
 * parseAttributes, then recycles them. parseAttributes fills in the text, colors, sizes and icon,
 * and configures the shared Paint. On each draw, onDraw measures the text into textBounds, picks
 * the paint color from the current progress through updatePaintColor, and places the text and icon
 * around the view's center. Each setter changes one field and calls invalidate so the next draw
 * picks it up.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.sysalor.common.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextProgressBar extends ProgressBar {
    @NotNull
    public String text = "";
    @Nullable
    public Integer textColor = -1;
    @Nullable
    public Integer textSize = 20;

    public int iconSize = 40;
    @Nullable
    public Bitmap icon;

    public boolean iconVisible;
    @NotNull
    public Paint paint = new Paint();
    @NotNull
    public Rect textBounds = new Rect();
    @NotNull
    public Rect iconBounds = new Rect();
    public int iconTextPadding = 10;


    public final void parseAttributes(@Nullable TypedArray attributes) {
        String name = attributes != null ? attributes.getString(R.styleable.TextProgressBar_android_text) : null;
        if (name != null) {
            text = name;
        }

        // getResourceId yields 0 when the icon attribute is absent, so iconId is non-null whenever
        // attributes exist.
        Integer iconId = attributes != null ? attributes.getResourceId(R.styleable.TextProgressBar_icon, 0) : null;
        textColor = attributes != null ? attributes.getColor(R.styleable.TextProgressBar_android_textColor, -1) : null;
        secondTextColor = attributes != null ? attributes.getColor(R.styleable.TextProgressBar_textSecondColor, ContextCompat.getColor(getContext(), R.color.common_5360F8)) : null;
        textSize = attributes != null ? attributes.getDimensionPixelSize(R.styleable.TextProgressBar_android_textSize, 20) : null;

        if (attributes != null) {
            // The attribute default here (20) replaces the field initializer of 40 whenever
            // attributes are present.
            iconSize = attributes.getDimensionPixelSize(R.styleable.TextProgressBar_iconSize, 20);
        }

        if (attributes != null) {
            iconTextPadding = attributes.getDimensionPixelSize(R.styleable.TextProgressBar_iconTextPadding, 10);
        }

        if (attributes != null) {
            iconVisible = attributes.getBoolean(R.styleable.TextProgressBar_showIcon, false);
        }

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        if (iconId != null) {
            icon = BitmapFactory.decodeResource(this.getResources(), iconId);
        }
    }

    @Nullable
    public Integer secondTextColor = textColor;

    // Primary text color once progress passes half, secondary color before that.
    public final void updatePaintColor() {
        // Example: progress 50 of max 100 gives 0.5, which is not above 0.5, so the secondary
        // color is used; progress 51 switches to textColor.
        float progressPercentage = getProgress() / (float) getMax();
        if (progressPercentage > 0.5f) {
            paint.setColor(textColor != null ? textColor : -1);

        } else {
            paint.setColor(secondTextColor != null ? secondTextColor : -1);

        }
    }

    @Override
    public final void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        if (iconVisible && icon != null) {
            if (icon != null) {
                paint.getTextBounds(text, 0, text.length(), textBounds);

                // Shifts the text right by half the icon size so that text and icon together sit
                // near the center. With width 300, text centerX 40 and iconSize 40, textX is 130,
                // and with padding 10 the icon then spans x 80 to 120.
                float textX = (getWidth() / 2f - textBounds.centerX()) + (iconSize / 2);
                // textBounds is measured relative to the baseline, so its centerY is negative;
                // subtracting it lowers the baseline until the glyphs are vertically centered.
                float textY = (getHeight() / 2f - textBounds.centerY());

                // The color is chosen on every frame, so it follows progress changes without a
                // separate callback.
                updatePaintColor();
                canvas.drawText(text, textX, textY, paint);

                iconBounds.set((int) (textX - iconSize - iconTextPadding), (int) (getHeight() / 2f - iconSize / 2), (int) (textX - iconTextPadding), (int) (getHeight() / 2f + iconSize / 2));

                // A null source rect draws the whole bitmap scaled into iconBounds, so the decoded
                // image's own pixel size does not affect the layout.
                canvas.drawBitmap(icon, null, iconBounds, null);
            }
        } else {
            paint.getTextBounds(text, 0, text.length(), textBounds);

            float textX = (getWidth() / 2f - textBounds.centerX());
            float textY = (getHeight() / 2f - textBounds.centerY());
            updatePaintColor();

            canvas.drawText(text, textX, textY, paint);
        }
    }

    public final void setIcon(int iconResId) {
        icon = BitmapFactory.decodeResource(this.getResources(), iconResId);

        invalidate();
    }

    public final void setIconSize(int size) {
        iconSize = size;

        invalidate();
    }

    public final void setText(@NotNull String text) {
        this.text = text;

        invalidate();
    }

    public final void setTextColor(int color) {
        textColor = color;

        invalidate();
    }

    public final void showIcon(boolean show) {
        iconVisible = show;

        invalidate();
    }

    public TextProgressBar(@Nullable Context context) {
        super(context);
        // With no AttributeSet, only theme values and the attribute defaults in parseAttributes
        // apply.
        parseAndRecycleAttributes(context != null ? context.obtainStyledAttributes(0, R.styleable.TextProgressBar) : null);
    }

    /**
     * The TypedArray must be recycled after parsing, because it cannot be read once it has been
     * recycled.
     */
    private void parseAndRecycleAttributes(@Nullable TypedArray attributes) {
        parseAttributes(attributes);
        if (attributes != null) {
            attributes.recycle();
        }
    }

    public TextProgressBar(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAndRecycleAttributes(context != null ? context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar, 0, 0) : null);
    }

    public TextProgressBar(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAndRecycleAttributes(context != null ? context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar, defStyleAttr, 0) : null);
    }
}
