/*
 * Compound item view that shows either an icon or a text label, never both. Each constructor
 * obtains the ExportItemView styled attributes, passes them to readAttributes and then recycles
 * the array. readAttributes reads text, icon, colour and size, inflates the item layout into this
 * view, captures its image and text children and refreshes. updateViews picks the visible child
 * from iconVisible and iconRes. setIconRes and showIcon change that state and refresh, while
 * writing text or textColor directly needs an explicit updateViews call.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExportItemView extends LinearLayout {

    /**
     * Together with iconRes this decides whether updateViews shows the icon or the text; it starts
     * true.
     */
    public boolean iconVisible = true;

    public AppCompatImageView imageView;
    public AppCompatTextView textView;

    public final void readAttributes(TypedArray attrs) {
        // With no attribute array every value stays null, including iconRes, which updateViews
        // treats as showing the image.
        String textStr = attrs != null ? attrs.getString(R.styleable.ExportItemView_android_text): null;
        this.text = textStr;
        // An absent src attribute yields 0, which updateViews reads as no icon, so the text is
        // shown instead.
        Integer iconRes = attrs != null ? attrs.getResourceId(R.styleable.ExportItemView_android_src, 0): null;
        this.iconRes = iconRes;
        Integer textColor = attrs != null ? attrs.getColor(R.styleable.ExportItemView_android_textColor, -1): null;
        this.textColor = textColor;
        // Fallback pixel size only; it is applied below only when the textSize attribute was
        // actually set, otherwise the layout's own size stays.
        int textSize = 20;
        if (attrs != null) {
            textSize = attrs.getDimensionPixelSize(R.styleable.ExportItemView_android_textSize, textSize);
        }

        // attachToRoot is true, so the layout's children become children of this view and the
        // returned view is this view itself, which the lookups below search.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_export, this, true);
        View view1 = view.findViewById(R.id.iv_export);
        this.setImageView((AppCompatImageView)view1);
        View view2 = view.findViewById(R.id.tv_export);
        this.setTextView((AppCompatTextView)view2);
        if (attrs != null && attrs.hasValue(R.styleable.ExportItemView_android_textSize)) {
            this.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Runs last because it dereferences the image and text views assigned just above.
        this.updateViews();
    }

    @NotNull
    public final AppCompatImageView getImageView() {
        return this.imageView;
    }

    @NotNull
    public final AppCompatTextView getTextView() {
        return this.textView;
    }

    @Nullable
    public String text;
    @Nullable
    public Integer iconRes;
    @Nullable
    public Integer textColor;

    /**
     * Shows the icon when iconVisible is true and iconRes is null or non-zero, and the text
     * otherwise. Example: iconVisible true with iconRes 0 shows the text, and showIcon(false)
     * shows the text whatever iconRes is.
     */
    public final void updateViews() {
        if (this.iconVisible) {
            Integer icon = this.iconRes;
            if (icon == null || icon.intValue() != 0) {
                this.getImageView().setVisibility(VISIBLE);
                this.getTextView().setVisibility(GONE);
                // A null icon leaves the image view showing whatever drawable it already had.
                if (icon != null) {
                    int it = icon.intValue();
                    this.getImageView().setImageResource(it);
                }
                return;
            }
        }

        this.getImageView().setVisibility(GONE);
        this.getTextView().setVisibility(VISIBLE);
        this.getTextView().setText(this.text);
        // A null colour leaves the text view's current colour untouched.
        Integer color = this.textColor;
        if (color != null) {
            int it = color.intValue();
            this.getTextView().setTextColor(it);
        }
    }

    public final void setImageView(@NotNull AppCompatImageView imageView) {
        this.imageView = imageView;
    }

    public final void setTextView(@NotNull AppCompatTextView textView) {
        this.textView = textView;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        this.updateViews();
    }

    public final void showIcon(boolean show) {
        this.iconVisible = show;
        this.updateViews();
    }

    public ExportItemView(@Nullable Context context) {
        super(context);
        // Only theme values apply here because no attribute set is given; the array is recycled
        // after reading and must not be used again.
        TypedArray attributes = context != null ? context.obtainStyledAttributes(0, R.styleable.ExportItemView): null;
        this.readAttributes(attributes);
        if (attributes != null) attributes.recycle();
    }

    public ExportItemView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context != null ? context.obtainStyledAttributes(attrs, R.styleable.ExportItemView, 0, 0): null;
        this.readAttributes(attributes);
        if (attributes != null) attributes.recycle();
    }

    public ExportItemView(@Nullable Context context, @Nullable AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        TypedArray attributes = context != null ? context.obtainStyledAttributes(attrs, R.styleable.ExportItemView, styleAttr, 0): null;
        this.readAttributes(attributes);
        if (attributes != null) attributes.recycle();
    }
}
