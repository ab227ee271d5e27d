/*
 * Paints a TextView's text with a vertical yellow-to-orange gradient. It swaps the shader on its
 * own paint each time it draws, then lets the normal text drawing use that paint.
 */
package com.sysalor.aichat.mvvm.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;

public final class GradientTextView extends AppCompatTextView {
    public GradientTextView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(@NotNull Canvas canvas) {
        Paint paint = getPaint();
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        // The gradient spans from y 0 to one line's ascent-to-descent height. With CLAMP, any
        // pixels below that, such as later lines, take the end colour.
        Shader shader = new LinearGradient(0, 0, 0, textHeight,
                new int[]{Color.parseColor("#FFEE3D"), Color.parseColor("#FF7F05")},
                null, Shader.TileMode.CLAMP);
        // Setting the shader before super.onDraw is what makes the inherited text drawing use the
        // gradient.
        paint.setShader(shader);
        super.onDraw(canvas);
    }
}
