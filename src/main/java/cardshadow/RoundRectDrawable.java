/*
 * Draws a card's rounded background by filling a float rectangle with the current colour of a
 * state list, and reports an outline from the matching integer rectangle. Both rectangles follow
 * the bounds on every bounds change. With useCompatPadding on, they shrink by the shadow padding
 * that ShadowDrawable computes, rounded up to whole pixels. On a state change the colour for the
 * new state set is chosen, and a redraw is asked for only when that colour differs.
 */
package cardshadow;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The rounded background of a card: a rectangle with corner radius filled with the background
 * colour, inset by the shadow padding when compat padding is on.
 */
public final class RoundRectDrawable extends Drawable {
    public float radius;
    /** The shadow padding around the rectangle. */
    public float shadowSize;
    /**
     * These are read only by updateBounds, so changing them takes effect at the next bounds
     * update, not by itself.
     */
    public boolean useCompatPadding = false;
    public boolean preventCornerOverlap = true;
    public ColorStateList backgroundColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    public RoundRectDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        setBackground(backgroundColor);
    }

    private void setBackground(ColorStateList color) {
        // A null list becomes colour 0, which is fully transparent. So backgroundColor is never
        // null after construction, and onStateChange uses it unchecked.
        backgroundColor = color == null ? ColorStateList.valueOf(0) : color;
        paint.setColor(backgroundColor.getColorForState(getState(), backgroundColor.getDefaultColor()));
    }

    public void setColor(ColorStateList color) {
        setBackground(color);
        invalidateSelf();
    }

    /** Recomputes the drawn rectangle from bounds (the drawable's own bounds when null). */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (useCompatPadding) {
            float vInset = ShadowDrawable.getVerticalPadding(shadowSize, radius, preventCornerOverlap);
            float hInset = ShadowDrawable.getHorizontalPadding(shadowSize, radius, preventCornerOverlap);
            // Insets are rounded up, so a horizontal padding of 3.2 becomes 4 px on each side. The
            // float rectangle is then reset from the integer one so drawing and outline agree.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public boolean isStateful() {
        return backgroundColor != null && backgroundColor.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int newColor = backgroundColor.getColorForState(stateSet, backgroundColor.getDefaultColor());
        // Returning false when the colour is unchanged spares a redraw.
        boolean changed = newColor != paint.getColor();
        if (changed) {
            paint.setColor(newColor);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
