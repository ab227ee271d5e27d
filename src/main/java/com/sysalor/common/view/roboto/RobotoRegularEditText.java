/*
 * AppCompat edit text using roboto_regular. The font is set after super in all three constructors,
 * so it overrides typeface or fontFamily values from the layout or the theme.
 */
package com.sysalor.common.view.roboto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysalor.common.R;

import typeface.TypefaceLoader;

public class RobotoRegularEditText extends AppCompatEditText {
    public RobotoRegularEditText(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        try {
            setTypeface(TypefaceLoader.load(context, R.font.roboto_regular));
        } catch (RuntimeException e) {
            // Errors are printed instead of thrown, so the field still inflates, with its
            // inherited typeface.
            e.printStackTrace();
        }
    }

    public RobotoRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    public RobotoRegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setup(context);
    }
}
