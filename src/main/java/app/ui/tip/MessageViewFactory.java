/*
 * Builds a message TextView: 14sp light text centred on a rounded, translucent dark background,
 * with padding, wrap-content size and a raised Z. The getters return constants: gravity 17 and
 * zero for scale, y offset, duration and elevation.
 */
package app.ui.tip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import style.ContextProvider;

public final class MessageViewFactory
        implements ContextProvider<View> {
    @Override
    public final View createView(Context context) {
        TextView textView = new TextView(context);
        // Giving the view the platform id android.R.id.message lets other code find the text view
        // by that id.
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xEEFFFFFF);
        // The sp value is converted to pixels with the display metrics and then set in pixel
        // units, so font scaling is applied once; at density 2 and font scale 1, 14sp becomes 28
        // px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, (float) 14.0, context.getResources().getDisplayMetrics()));
        // px is 24dp of horizontal padding and px10 is 16dp of vertical padding; the int casts
        // truncate, so density 1.5 gives 36 and 24 pixels.
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) 24.0, context.getResources().getDisplayMetrics());
        int px10 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) 16.0, context.getResources().getDisplayMetrics());
        textView.setPaddingRelative(px, px10, px, px10);
        // -2 for both width and height is WRAP_CONTENT, so the bubble sizes to its text plus
        // padding.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x88000000);
        // The 10dp corner radius is converted to pixels the same way as the padding, so the
        // rounding looks the same at every density.
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10.0F, context.getResources().getDisplayMetrics()));
        textView.setBackground(gradientDrawable);
        // A 3dp Z makes the view draw above siblings with lower Z, and the view's outline comes
        // from the rounded background.
        textView.setZ(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3.0F, context.getResources().getDisplayMetrics()));
        return textView;
    }

    @Override
    public final float getScale() {
        return 0f;
    }

    @Override
    public final int getGravity() {
        return 17;
    }

    @Override
    public final int getYOffset() {
        return 0;
    }

    @Override
    public final int getDuration() {
        return 0;
    }

    @Override
    public final float getElevation() {
        return 0f;
    }
}
