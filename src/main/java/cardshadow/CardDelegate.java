/*
 * Declares the operations a card implementation performs through a CardHandle. These cover reading
 * and setting background colour, corner radius, elevation and shadow size, recomputing padding,
 * and a one-time initialize that takes colour, radius, elevation and max elevation. Every method
 * takes the handle first, so per-card state is reached through it.
 */
package cardshadow;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardDelegate {

    void setBackgroundColor(CardHandle cardHandle, ColorStateList color);

    ColorStateList getBackgroundColor(CardHandle cardHandle);

    float getMinWidth(CardHandle cardHandle);

    float getMinHeight(CardHandle cardHandle);

    void updatePadding(CardHandle cardHandle);

    void setShadowSize(CardHandle cardHandle, float shadowSize);

    float getShadowSize(CardHandle cardHandle);

    void reapplyShadow(CardHandle cardHandle);
    void setRadius(CardHandle cardHandle, float radius);

    float getRadius(CardHandle cardHandle);

    void setElevation(CardHandle cardHandle, float elevation);

    float getElevation(CardHandle cardHandle);


    void initialize(CardHandle cardHandle, Context context, ColorStateList backgroundColor,
                    float radius, float elevation, float maxElevation);
    void refreshShadow(CardHandle cardHandle);

}
