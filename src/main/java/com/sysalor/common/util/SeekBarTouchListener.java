/*
 * Widens the touch target of a seek bar. Touches on the listened view that land within 50 pixels
 * above or below the seek bar's hit rectangle are copied onto the bar's vertical centre, with x
 * clamped to the bar's width. The copy is then given to the seek bar's own touch handling; touches
 * further away are left unconsumed.
 */
package com.sysalor.common.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

public final class SeekBarTouchListener implements View.OnTouchListener {
    public final SeekBar seekBar;

    public SeekBarTouchListener(final SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final SeekBar seekBar = this.seekBar;
        Rect rect = new Rect();
        seekBar.getHitRect(rect);
        // Slack in pixels above and below the hit rectangle, which is in the seek bar's parent
        // coordinates, the same space the event's y is compared in.
        int offset = 50;

        if (event.getY() >= rect.top - offset && event.getY() <= rect.bottom + offset) {
            float y = (float)(rect.top + (rect.height() >> 1));
            // x becomes relative to the bar's left edge and is clamped: with left 100 and width
            // 400, a touch at 50 gives 0 and one at 600 gives 400.
            float x = (float)event.getX() - rect.left;
            if (x < 0) {
                x = 0.0F;
            } else if (x > (float)rect.width()) {
                x = (float)rect.width();
            }

            MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
            boolean handled = seekBar.onTouchEvent(me);
            // The copy comes from the MotionEvent pool and goes back to it here, so it must not be
            // used after this line.
            me.recycle();
            return handled;
        } else {
            return false;
        }
    }
}
