/*
 * Wraps a single scrollable child placed inside a ViewPager2. Drags along the pager's axis go to
 * the child while it can still scroll, and to the pager otherwise. onInterceptTouchEvent finds the
 * nearest ViewPager2 ancestor and checks the first child's scroll ability in the pager's
 * orientation. It then toggles the parent chain's permission to intercept through
 * requestDisallowInterceptTouchEvent. lastTouchX and lastTouchY keep the down position between
 * events.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NestedScrollableHost extends FrameLayout {
    public int touchSlop;
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Walks up the hierarchy one parent at a time until it finds a ViewPager2, and returns null if
     * a non-View parent is reached first.
     */
    private final ViewPager2 getParentViewPager() {
        ViewParent parent = this.getParent();
        View view;
        if (parent instanceof View) {
            view = (View) parent;
        } else {
            view = null;
        }

        while (view != null && !(view instanceof ViewPager2)) {
            ViewParent next = view.getParent();
            if (next instanceof View) {
                view = (View) next;
            } else {
                view = null;
            }
        }

        if (view instanceof ViewPager2) {
            return (ViewPager2)view;
        } else {
            return null;
        }
    }

    /**
     * Only the first child is considered; with no child, canScrollChild reports false.
     */
    private final View getChild() {
        return this.getChildCount() > 0 ? this.getChildAt(0) : null;
    }

    public final boolean canScrollChild(int orientation, float direction) {
        boolean canScroll = false;
        // direction is a finger delta, so its sign is flipped to get the content scroll direction:
        // a drag of +30 asks canScrollHorizontally(-1), toward earlier content.
        int scrollDirection = -((int)Math.signum(direction));
        // 0 and 1 match ViewPager2's horizontal and vertical orientation constants; any other
        // value throws.
        switch(orientation) {
            case 0:
                View child = getChild();
                if (child != null) {
                    canScroll = child.canScrollHorizontally(scrollDirection);
                }
                break;
            case 1:
                child = getChild();
                if (child != null) {
                    canScroll = child.canScrollVertically(scrollDirection);
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull MotionEvent e) {
        ViewPager2 parentViewPager = this.getParentViewPager();
        if (parentViewPager != null) {
            int orientation = parentViewPager.getOrientation();
            // A child that cannot scroll either way needs no arbitration, so the default handling
            // applies.
            if (!this.canScrollChild(orientation, -1)) {
                if (!this.canScrollChild(orientation, 1)) {
                    return super.onInterceptTouchEvent(e);
                }
            }

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                this.lastTouchX = e.getX();
                this.lastTouchY = e.getY();
                // Claims the gesture at once so the pager cannot start paging before the drag
                // direction is known; a later move may release it.
                this.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Deltas are measured from the down point, since lastTouch is not updated on
                // moves.
                float dx = e.getX() - this.lastTouchX;
                float dy = e.getY() - this.lastTouchY;
                boolean isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
                float s;
                if (isHorizontal) {
                    // The delta along the pager axis is halved, so a drag must clearly favour the
                    // pager axis. Example with a horizontal pager, dx 40 and dy 25: s is 20 and sy
                    // is 25, so with a slop below 25 it counts as a cross-axis drag.
                    s = Math.abs(dx) * 0.5f;
                } else {
                    s = Math.abs(dx);
                }

                float sy;
                if (isHorizontal) {
                    sy = Math.abs(dy);
                } else {
                    sy = Math.abs(dy) * 0.5f;
                }

                if (s > this.touchSlop || sy > this.touchSlop) {
                    // == binds looser than >, so this tests whether the drag runs across the pager
                    // axis; such drags are released to the parent.
                    if (isHorizontal == sy > s) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (this.canScrollChild(orientation, isHorizontal ? dx : dy)) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }

        // The result always comes from the default FrameLayout handling; this method only changes
        // whether ancestors may intercept.
        return super.onInterceptTouchEvent(e);
    }

    public NestedScrollableHost(@NotNull Context context) {
        super(context);
        // Scaled slop for this display's density; moves within it leave the current intercept
        // state unchanged.
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    public NestedScrollableHost(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }
}
