/*
 * Wraps Android Log at info and error level, writing only when AdConfigure's isLog() returns true.
 */
package com.sysalor.ad.util;

import android.util.Log;

import com.sysalor.ad.AdConfigure;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdLogKt {

    public static final void adLog(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (AdConfigure.Companion.getInstance().isLog()) {
            // Concatenating with "" turns a null msg into the text "null", so Log always receives
            // a non-null string.
            Log.i(tag, msg + "");
        }
    }

    public static final void adLogE(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (AdConfigure.Companion.getInstance().isLog()) {
            Log.e(tag, msg + "");
        }
    }
}
