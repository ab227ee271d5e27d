/*
 * Forwards getColor to ContextCompat.getColor, so callers turn a color resource into an ARGB int
 * through one static call.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Join: ContextCompat.getColor under another name. */
public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
