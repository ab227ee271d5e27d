/*
 * Draws a text view with a red horizontal line across its full width at half the view's height,
 * painted over the text by a separate Paint after the normal text drawing.
 */
package com.sysalor.aichat.mvvm.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StrikeThruTextLineView extends AppCompatTextView {
    public StrikeThruTextLineView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NotNull
    public Paint paint;

    {
        getContext().getColor(R.color.color_7f1B1B1B);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrikeThruText(true);
        paint.setStrokeWidth(3);
        paint.setColor(Color.RED);
        // setFlags replaces the whole flag set, so only anti-aliasing remains on this paint,
        // including the strike-through flag set above being cleared.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        // The line sits at half the whole view height, padding included, not at the text's own
        // middle.
        float height = (float) getHeight() / 2;

        // The paint has stroke width 3, so the line is 3 pixels thick and always red, whatever the
        // text colour.
        canvas.drawLine(0, height, width, height, paint);
    }
}
