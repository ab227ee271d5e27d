/*
 * Touch listener that posts longPressRunnable to the handler when a finger goes down, delayed by
 * delayMillis (30000 ms). It cancels the runnable on release, or when a move drifts more than 50
 * px on either axis from the down point. onTouch always returns false, so the view keeps its
 * normal touch handling.
 */
package com.sysalor.aichat.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.t_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LongPressTouchListener implements View.OnTouchListener {
    public int lastX;
    public int lastY;

    @NotNull
    public t_2 longPressRunnable;
    public final Handler handler;
    public final long delayMillis = 30000;

    public LongPressTouchListener(Handler handler, View.OnLongClickListener longClickListener, View view) {
        this.handler = handler;
        this.longPressRunnable = new t_2(longClickListener, view, 3);
    }

    @Override
    public final boolean onTouch(@Nullable View view, @NotNull MotionEvent event) {
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();
        int action = event.getAction();
        // 0: down, 1: up, 2: move
        if (action == 0) {
            // Removing first keeps a callback from an earlier press from firing during this one.
            this.handler.removeCallbacks(this.longPressRunnable);
            this.lastX = currentX;
            this.lastY = currentY;
            this.handler.postDelayed(this.longPressRunnable, this.delayMillis);
        } else if (action != 1) {
            if (action == 2 && (Math.abs(this.lastX - currentX) > 50 || Math.abs(this.lastY - currentY) > 50)) {
                this.handler.removeCallbacks(this.longPressRunnable);
            }
        } else {
            this.handler.removeCallbacks(this.longPressRunnable);
        }
        return false;
    }
}
