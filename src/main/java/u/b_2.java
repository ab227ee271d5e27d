/*
 * Returns the drawable for a resource id by handing the context and id straight to AndroidX
 * ContextCompat.getDrawable.
 */
package u;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** ContextCompat under a minified name. */
public class b_2 {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
