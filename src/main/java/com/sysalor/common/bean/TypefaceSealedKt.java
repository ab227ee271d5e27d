/*
 * Builds an Android Typeface from a TypefaceSealed value, read either from a file path or from the
 * app's assets, and returns null instead of throwing when creation fails.
 */
package com.sysalor.common.bean;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypefaceSealedKt {
    @Nullable
    public static final Typeface loadTypeface(@NotNull Context context, @NotNull TypefaceSealed typefaceSealed){
        Typeface typeface;
        // The catch takes any Throwable, so a missing or unreadable font file, a bad asset path,
        // or an unknown subtype all end as null.
        try {
            if (typefaceSealed instanceof TypefaceSealed.FileTypeface) {
                typeface = Typeface.createFromFile(((TypefaceSealed.FileTypeface) typefaceSealed).getFilePath());
            } else {
                if (!(typefaceSealed instanceof TypefaceSealed.AssetsTypeface)) {
                    // This exception is caught just below, so an unknown subtype gives null to the
                    // caller.
                    throw new NoWhenBranchMatchedException();
                }
                typeface = Typeface.createFromAsset(context.getAssets(), ((TypefaceSealed.AssetsTypeface) typefaceSealed).getAssetsPath());
            }
            return typeface;
        } catch (Throwable unused) {
            return null;
        }
    }
}
