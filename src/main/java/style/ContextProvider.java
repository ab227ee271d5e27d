package style;

import android.content.Context;

/**
 * Makes the view of a tip (toast) and gives how it is shown: gravity, vertical offset, duration,
 * scale and elevation.
 */
public interface ContextProvider<T> {
    T createView(Context context);

    float getScale();

    int getGravity();

    int getYOffset();

    int getDuration();

    float getElevation();
}
