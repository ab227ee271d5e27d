/*
 * Reads the current display metrics from a context's resources on every call. It returns the
 * screen size either in raw pixels or in dp, where dp is pixels divided by the density factor.
 * Nothing is cached, so results follow the configuration the context reports at call time.
 */
package com.sysalor.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DensityUtil {

    /**
     * A single shared instance with no state; the private constructor keeps it the only one.
     */
    @NotNull
    public static final DensityUtil INSTANCE = new DensityUtil();

    private DensityUtil() {
    }

    public final float getDensity(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
        // The scale factor from dp to pixels, for example 3.0 on a 480 dpi screen.
        return displayMetrics.density;
    }

    public final int getScreenHeight(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
        return displayMetrics.heightPixels;
    }

    public final float getScreenHeightDp(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
        // Float division, since density is a float: 2400 px at density 3.0 gives 800.0 dp.
        return displayMetrics.heightPixels / displayMetrics.density;
    }

    public final int getScreenWidth(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
        return displayMetrics.widthPixels;
    }

    public final float getScreenWidthDp(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
        // The fraction is kept, unlike getAdSize: 1080 px at density 2.75 gives about 392.73 dp.
        return displayMetrics.widthPixels / displayMetrics.density;
    }
}
