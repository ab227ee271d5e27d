/*
 * Static helpers read and write single values in Android SharedPreferences, opening the file each
 * time through the context from BaseContext.Companion.getContext() in private mode (0). Overloads
 * with a leading spName address that named file, while the others all use one fixed file name, so
 * values written by the two-argument setters are read back only by the matching two-argument
 * getters. Getters fall back to the caller's default when an exception is caught, and most also do
 * so on an empty key. Setters skip the write in those cases and otherwise commit with apply().
 */
package com.sysalor.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sysalor.common.BaseContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * INSTANCE and the public constructor carry no state. Every method is static, so calls go through
 * the class name.
 */
public final class SPUtil {
    @NotNull
    public static final SPUtil INSTANCE = new SPUtil();

    public SPUtil() {

    }

    /**
     * Removes every entry in the named file. There is no try/catch and no parameter check here, so
     * any exception reaches the caller.
     */
    public static final void clear(@NotNull String spName) {
        Context context = BaseContext.Companion.getContext();
        SharedPreferences sp = context.getSharedPreferences(spName, 0);
        sp.edit().clear().apply();
    }

    /**
     * The runtime null check sits outside any try, so a null key throws. An empty key returns
     * without touching the file.
     */
    public static final void removeSP(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context context = BaseContext.Companion.getContext();
        // Only the fixed-name file is affected, so a key with the same name in a file opened
        // through an spName overload stays.
        SharedPreferences sp = context.getSharedPreferences("ChatJoy", 0);
        sp.edit().remove(key).apply();
    }


    /**
     * Reads a long from the fixed file. If the key holds another type, such as an int saved by
     * setSP(key, int), getLong throws ClassCastException and the catch turns it into defaultValue.
     */
    public static final long getSP(@Nullable String key, long defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            // The message text is used only if this runtime check fails, and it has no effect on
            // the lookup.
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…ME, Context.MODE_PRIVATE)");
            return sharedPreferences.getLong(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a getSP
     * right after already sees the new value. An empty key or any exception leaves the file
     * unchanged.
     */
    public static final void setSP(@Nullable String key, long value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {

        }

    }

    /**
     * Does the same lookup as getSP(key, long), but in the file named spName. spName is checked
     * before the try, so a null name throws instead of giving defaultValue.
     */
    public static final long getSP(@NotNull String spName, @Nullable String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…me, Context.MODE_PRIVATE)");
            return sharedPreferences.getLong(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Returns defaultValue when the key is absent or holds a non-int value, such as a long stored
     * by setSP(spName, key, long).
     */
    public static final int getSP(@NotNull String spName, @Nullable String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…me, Context.MODE_PRIVATE)");
            return sharedPreferences.getInt(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Unlike most getters, this one has no empty-key test, so the key is passed to getBoolean as
     * is.
     */
    public static final boolean getSP(@NotNull String spName, @Nullable String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        try {
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…me, Context.MODE_PRIVATE)");
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * All three arguments are checked ahead of the try, so a null throws rather than returning the
     * default. The empty-key test inside is therefore reached only for "".
     */
    @NotNull
    public static final String getSP(@NotNull String spName, @NotNull String key, @NotNull String defaultValue) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…me, Context.MODE_PRIVATE)");
            String value = sharedPreferences.getString(key, defaultValue);
            // An absent key already yields defaultValue inside getString. A null that comes back
            // anyway becomes "" rather than defaultValue.
            return value == null ? "" : value;
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Writes to the named file. It pairs with getSP(spName, key, long), not with the two-argument
     * getter that reads the fixed file.
     */
    public static final void setSP(@NotNull String spName, @Nullable String key, long value) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * key is annotated non-null but is not checked at run time here. A null key makes
     * TextUtils.isEmpty return true, and the method returns defaultValue.
     */
    @NotNull
    public static final String getSP(@NotNull String key, @NotNull String defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…ME, Context.MODE_PRIVATE)");
            String value = sharedPreferences.getString(key, defaultValue);
            return value != null ? value : "";
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Stored ints or longs are not converted. getFloat throws ClassCastException on them, and the
     * caller gets defaultValue.
     */
    public static final float getSP(@Nullable String key, float defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…ME, Context.MODE_PRIVATE)");
            return sharedPreferences.getFloat(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Here key is checked before the try, so a null key throws. The int and long setters for the
     * fixed file instead return quietly on a null key.
     */
    public static final void setSP(@NotNull String key, float value) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, value);
            editor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * There is no empty-key test, so the key goes straight to getBoolean. Example: getSP("flag",
     * false) returns false both when "flag" is absent and when it holds a non-boolean value.
     */
    public static final boolean getSP(@Nullable String key, boolean defaultValue) {
        try {
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…ME, Context.MODE_PRIVATE)");
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Reads the fixed file through the caller's context instead of the one from BaseContext. A
     * null context returns defaultValue without opening any file.
     */
    public static final boolean getSP(@Nullable Context context, @Nullable String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return context.getSharedPreferences("ChatJoy", 0).getBoolean(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * This is the fixed-file counterpart of getSP(spName, key, int), with the same fallback on an
     * empty key, a missing key or a type mismatch.
     */
    public static final int getSP(@Nullable String key, int defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…ME, Context.MODE_PRIVATE)");
            return sharedPreferences.getInt(key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Writes an int to the fixed file. Reading that key later with getSP(key, long) or getSP(key,
     * float) gives the default, because the stored type differs.
     */
    public static final void setSP(@Nullable String key, int value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * Writes an int to the file named spName, read back by getSP(spName, key, int).
     */
    public static final void setSP(@NotNull String spName, @Nullable String key, int value) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * The catch is on Throwable, so Errors raised while writing are swallowed along with
     * Exceptions.
     */
    public static final void setSP(@NotNull String spName, @Nullable String key, @Nullable String value) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A null value makes putString remove the key, so a later getSP for it returns its
            // default.
            editor.putString(key, value);
            editor.apply();
        } catch (Throwable e) {

        }
    }

    /**
     * value is boxed and may be null. In that case checkNotNull throws before putBoolean, the
     * catch prints the stack trace, and apply() is never reached, so the stored entry keeps its
     * old value.
     */
    public static final void setSP(@NotNull String spName, @Nullable String key, @Nullable Boolean value) {
        Intrinsics.checkNotNullParameter(spName, "spName");
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(value);
            editor.putBoolean(key, value.booleanValue());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same handling as the spName overload, for the fixed file: a null value leaves the stored
     * entry unchanged and only logs the stack trace.
     */
    public static final void setSP(@Nullable String key, @Nullable Boolean value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(value);
            editor.putBoolean(key, value.booleanValue());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * String setter for the fixed file, read back by getSP(key, defaultValue). Like the spName
     * version, it catches Throwable, and a null value clears the key.
     */
    public static final void setSP(@Nullable String key, @Nullable String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Context context = BaseContext.Companion.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ChatJoy", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "BaseContext.getContext()…text.MODE_PRIVATE).edit()");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Throwable e) {

        }
    }
}
