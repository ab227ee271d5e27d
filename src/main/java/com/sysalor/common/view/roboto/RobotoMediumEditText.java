/*
 * AppCompat edit text using roboto_medium for both entered text and hint. The font is applied
 * after the superclass constructor, so it overrides typeface attributes from XML or the theme.
 */
package com.sysalor.common.view.roboto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysalor.common.R;

import typeface.TypefaceLoader;

public class RobotoMediumEditText extends AppCompatEditText {
    public RobotoMediumEditText(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        try {
            setTypeface(TypefaceLoader.load(context, R.font.roboto_medium));
        } catch (RuntimeException e) {
            // A RuntimeException here is printed and swallowed, leaving the field usable with its
            // inherited typeface.
            e.printStackTrace();
        }
    }

    public RobotoMediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    public RobotoMediumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setup(context);
    }
}
