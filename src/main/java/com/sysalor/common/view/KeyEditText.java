/*
 * Edit text that reports a back-key release to a registered BackListener before the input method
 * handles the key. It still lets normal handling continue.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyEditText extends AppCompatEditText {
    @Nullable
    public BackListener backListener;

    public KeyEditText(@NotNull Context context) {
        super(context);
    }

    public KeyEditText(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEditText(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setBackListener(@Nullable BackListener listener) {
        this.backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, @NotNull KeyEvent event) {
        // Only ACTION_UP is matched, so one back press calls the listener once rather than on both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            BackListener listener = this.backListener;
            if (listener != null) {
                listener.back((TextView)this);
            }
        }

        // Returning false leaves the event unconsumed, so the input method and the view still
        // process back, for example to close the keyboard.
        return false;
    }

    public interface BackListener {
        void back(@Nullable TextView textView);
    }
}
