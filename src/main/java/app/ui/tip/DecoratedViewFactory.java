/*
 * Wraps another ContextProvider: it takes its view from the delegate, sets gravity and duration
 * from the constructor and fixes scale, y offset and elevation at zero.
 */
package app.ui.tip;

import android.content.Context;
import android.view.View;

import style.ContextProvider;

public final class DecoratedViewFactory
        implements ContextProvider<View> {

    public final ContextProvider<?> delegate;
    public final int gravity;
    public final int duration;
    public final float scale;
    public final int yOffset;
    public final float elevation;

    @Override
    public final float getScale() {
        return scale;
    }

    @Override
    public final int getGravity() {
        return gravity;
    }

    @Override
    public final int getYOffset() {
        return yOffset;
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final float getElevation() {
        return elevation;
    }

    @Override
    public final View createView(Context context) {
        // The delegate is typed with a wildcard, so its result is cast; a delegate that builds
        // something other than a View throws ClassCastException here.
        return (View) delegate.createView(context);
    }

    public DecoratedViewFactory(ContextProvider<?> baseFactory, int gravity, int duration) {
        this.delegate = baseFactory;
        this.gravity = gravity;
        this.yOffset = 0;
        this.duration = duration;
        this.elevation = 0f;
        this.scale = 0f;
    }
}
