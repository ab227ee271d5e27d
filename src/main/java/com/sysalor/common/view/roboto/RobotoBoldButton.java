/*
 * AppCompat button set to the roboto_bold font. Every constructor calls the superclass before
 * setup, which means attributes from XML or the style are processed first and their typeface is
 * then replaced by this font.
 */
package com.sysalor.common.view.roboto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.sysalor.common.R;

import typeface.TypefaceLoader;

/**
 * 粗体 Button
 */
public class RobotoBoldButton extends AppCompatButton {
    public RobotoBoldButton(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        try {
            setTypeface(TypefaceLoader.load(context, R.font.roboto_bold));
        } catch (RuntimeException e) {
            // On failure, only a stack trace is printed, and the button keeps whatever typeface
            // the superclass gave it.
            e.printStackTrace();
        }
    }

    public RobotoBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    public RobotoBoldButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setup(context);
    }
}
