/*
 * Provides static padding math for a card shadow. Horizontal padding is the shadow size and
 * vertical padding is 1.5 times it; when corner padding is requested, each adds (1 − cos 45°)
 * times the second size argument.
 */
package cardshadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable {

    /**
     * About 0.7071, so the corner factor 1 − COS_45 is about 0.2929.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45));

        public static float getHorizontalPadding(float shadowSize, float maxShadowSize,
                                                 boolean addPaddingForCorners) {
            if (addPaddingForCorners) {
                return (float) (shadowSize + (1 - COS_45) * maxShadowSize);
            } else {
                return shadowSize;
            }
        }

        /**
         * Example: shadowSize 4 and maxShadowSize 8 give 6 + 0.2929 × 8 ≈ 8.34 with corners, or 6
         * without.
         */
        public static float getVerticalPadding(float shadowSize, float maxShadowSize,
                                               boolean addPaddingForCorners) {
            if (addPaddingForCorners) {
                return (float) (1.5f * shadowSize + (1 - COS_45) * maxShadowSize);
            } else {
                return 1.5f * shadowSize;
            }
        }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
