/*
 * Static holder, never instantiated, whose one method forwards a drawable lookup by resource id to
 * b_2.getDrawable.
 */
package u;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Same as b_2.getDrawable (ContextCompat). */
public final class DrawableHelper {
    private DrawableHelper() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return b_2.getDrawable(context, id);
    }
}
