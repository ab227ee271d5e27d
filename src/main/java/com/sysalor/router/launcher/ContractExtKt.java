/*
 * Builds an Intent whose extras come from key/value pairs, picking the putExtra overload from each
 * value's runtime type. The type checks run in a fixed order. ArrayList values are stored as
 * Serializable. Intent values have their extras merged in, and any other type, including null,
 * throws.
 */
package com.sysalor.router.launcher;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ContractExtKt {
    @NotNull
    public static final Intent contractInputValues(@NotNull Pair<String, ?>... pairs) {
        Intent intent = new Intent();

        for (Pair<String, ?> pair : pairs) {
            String first = pair.component1();
            Object value = pair.component2();
            if (value instanceof String) {
                intent.putExtra(first, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(first, ((Number) value).intValue());
            } else if (value instanceof Long) {
                intent.putExtra(first, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(first, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                intent.putExtra(first, ((Number) value).floatValue());
            } else if (value instanceof Double) {
                intent.putExtra(first, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                intent.putExtra(first, (byte[]) value);
            } else if (value instanceof Byte) {
                intent.putExtra(first, ((Number) value).byteValue());
            } else if (value instanceof Short) {
                intent.putExtra(first, ((Number) value).shortValue());
            } else if (value instanceof ArrayList) {
                intent.putExtra(first, (Serializable) value);
            } else {
                // For an Intent value the pair's key is ignored, and all of that Intent's extras
                // are copied into the result.
                if (!(value instanceof Intent)) {
                    String canonicalName = null;
                    if (value != null) {
                        canonicalName = value.getClass().getCanonicalName();
                    }
                    // A null value reaches here with canonicalName still null, so the message
                    // reads "Illegal value type null for key ...".
                    throw new IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + ((Object) first) + "\"");
                }
                intent.putExtras((Intent) value);
            }
        }

        return intent;
    }

    @NotNull
    public static final Intent emptyIntent() {
        // Returns a new Intent with no action or extras on each call.
        return new Intent();
    }
}
