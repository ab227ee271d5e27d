/*
 * AppCompat text view shown in roboto_regular. Setup follows the superclass constructor in every
 * case, so this font replaces any typeface coming from XML or style attributes.
 */
package com.sysalor.common.view.roboto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.R;

import typeface.TypefaceLoader;

public class RobotoRegularTextView extends AppCompatTextView {
    public RobotoRegularTextView(Context context) {
        super(context);
        this.setup(context);
    }

    private void setup(Context context) {
        try {
            setTypeface(TypefaceLoader.load(context, R.font.roboto_regular));
        } catch (RuntimeException e) {
            // A RuntimeException while loading is printed and swallowed, so the view falls back to
            // its existing typeface.
            e.printStackTrace();
        }
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setup(context);
    }
}
