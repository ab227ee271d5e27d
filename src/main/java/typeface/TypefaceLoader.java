package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Join: ResourcesCompat.getFont (a font resource as a Typeface) under another name. */
public final class TypefaceLoader {
    private TypefaceLoader() {
    }

    public static Typeface load(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
