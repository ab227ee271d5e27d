/*
 * Implements the card delegate by keeping all per-card state in a RoundRectDrawable that is stored
 * on the handle and set as the background of the handle's this$0 view. initialize builds that
 * drawable, clips the view to its outline, sets elevation, then stores maxElevation as the shadow
 * size through setShadowSize. setShadowSize and setRadius change the drawable only when a value
 * differs, then recompute its bounds and redraw. setShadowSize always ends by recomputing padding
 * from shadow size and radius.
 */
package cardshadow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.cardview.widget.CardView$a;

public final class CardDelegateImpl implements CardDelegate {

    @Override
    public void setBackgroundColor(CardHandle cardHandle, ColorStateList color) {
        RoundRectDrawable background = getCardBackground(cardHandle);
        background.setColor(color);
        background.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(CardHandle cardHandle) {
        return getCardBackground(cardHandle).backgroundColor;
    }

    @Override
    public float getMinWidth(CardHandle cardHandle) {
        // Minimum width and height are both twice the radius, e.g. radius 8 gives 16.
        return 2 * getRadius(cardHandle);
    }

    @Override
    public float getMinHeight(CardHandle cardHandle) {
        return 2 * getRadius(cardHandle);
    }

    @Override
    public void updatePadding(CardHandle cardHandle) {

        // Without compat padding every side gets 0, and shadow size and radius are not consulted.
        if (!((CardView$a) cardHandle).this$0.getUseCompatPadding()) {
            ((CardView$a) cardHandle).b(0, 0, 0, 0);
            return;
        }
        float shadowSize = getShadowSize(cardHandle);
        float radius = getRadius(cardHandle);
        CardView$a handle = (CardView$a) cardHandle;
        // Both paddings are rounded up with ceil. With shadowSize 4, radius 8 and corner padding,
        // horizontal is 4 + 0.2929 × 8 ≈ 6.34 → 7 and vertical is 6 + 2.34 ≈ 8.34 → 9. Without
        // corner padding they are 4 and 6.
        int hPadding = (int) Math.ceil(ShadowDrawable.getHorizontalPadding(shadowSize, radius, handle.a()));
        int vPadding = (int) Math.ceil(ShadowDrawable.getVerticalPadding(shadowSize, radius, handle.a()));
        handle.b(hPadding, vPadding, hPadding, vPadding);
    }

    public RoundRectDrawable getCardBackground(CardHandle cardHandle) {
        return ((RoundRectDrawable) ((CardView$a) cardHandle).a);
    }

    @Override
    public void setShadowSize(CardHandle cardHandle, float shadowSize) {
        RoundRectDrawable background = getCardBackground(cardHandle);
        boolean useCompatPadding = ((CardView$a) cardHandle).this$0.getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView$a) cardHandle).a();
        // The three values are copied and the bounds recomputed only when at least one differs, so
        // a repeat call with the same state skips the redraw.
        if (shadowSize != background.shadowSize || background.useCompatPadding != useCompatPadding
                || background.preventCornerOverlap != preventCornerOverlap) {
            background.shadowSize = shadowSize;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Padding is recomputed on every call, whether or not the drawable changed.
        updatePadding(cardHandle);
    }

    @Override
    public float getShadowSize(CardHandle cardHandle) {
        return getCardBackground(cardHandle).shadowSize;
    }

    @Override
    public void reapplyShadow(CardHandle cardHandle) {
        // Passing the current size back re-reads the compat-padding flag and the handle's a()
        // result, updates the drawable only if either changed, and always recomputes padding;
        // refreshShadow does the same.
        setShadowSize(cardHandle, getShadowSize(cardHandle));
    }

    @Override
    public void setRadius(CardHandle cardHandle, float radius) {
        RoundRectDrawable background = getCardBackground(cardHandle);
        // An equal radius returns early; unlike setShadowSize, this method never calls
        // updatePadding.
        if (radius == background.radius) {
            return;
        }
        background.radius = radius;
        background.updateBounds(null);
        background.invalidateSelf();
    }

    @Override
    public float getRadius(CardHandle cardHandle) {
        return getCardBackground(cardHandle).radius;
    }

    @Override
    public void setElevation(CardHandle cardHandle, float elevation) {
        ((CardView$a) cardHandle).this$0.setElevation(elevation);
    }

    @Override
    public float getElevation(CardHandle cardHandle) {
        return ((CardView$a) cardHandle).this$0.getElevation();
    }


    @Override
    public void initialize(CardHandle cardHandle, Context context, ColorStateList backgroundColor,
                           float radius, float elevation, float maxElevation) {
        // The drawable must be stored on the handle before any other delegate call, since every
        // getter and setter reads it back through getCardBackground.
        RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        ((CardView$a) cardHandle).a = background;
        ((CardView$a) cardHandle).this$0.setBackgroundDrawable(background);

        View cardView = ((CardView$a) cardHandle).this$0;
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        // maxElevation, not elevation, becomes the shadow size; this call also copies the compat
        // flags into the drawable and sets the initial padding.
        setShadowSize(cardHandle, maxElevation);
    }

    @Override
    public void refreshShadow(CardHandle cardHandle) {
        setShadowSize(cardHandle, getShadowSize(cardHandle));
    }
}
