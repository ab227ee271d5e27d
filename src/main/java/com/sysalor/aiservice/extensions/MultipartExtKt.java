/*
 * Helpers for building request payloads. One turns key/value pairs into a Gson JsonObject; the
 * other copies a list of OkHttp parts into a multipart builder.
 */
package com.sysalor.aiservice.extensions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.Pair;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public final class MultipartExtKt {
    @NotNull
    public static final JsonObject jsonObjectValueOf(@NotNull Pair<String, ? extends Object>... pairs) {
        JsonObject jsonObject = new JsonObject();
        // Pairs are applied in order, so a later pair with the same key replaces an earlier one.
        for (Pair<String, ? extends Object> pair : pairs) {
            String key = (String) pair.component1();
            Object value = pair.component2();
            // A JsonElement is added as a subtree, and strings, numbers, characters and booleans
            // become properties. Any other value, such as a List or null, matches no branch, so
            // its key is left out entirely.
            if (value instanceof JsonElement) {
                jsonObject.add(key, (JsonElement) value);
            } else if (value instanceof String) {
                jsonObject.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                jsonObject.addProperty(key, (Number) value);
            } else if (value instanceof Character) {
                jsonObject.addProperty(key, (Character) value);
            } else if (value instanceof Boolean) {
                jsonObject.addProperty(key, (Boolean) value);
            }
        }
        return jsonObject;
    }

    public static final void addParts(@NotNull MultipartBody.Builder builder, @NotNull List<MultipartBody.Part> parts) {
        // Parts are appended in list order; an empty list leaves the builder unchanged.
        for (MultipartBody.Part part : parts) {
            builder.addPart(part);
        }
    }
}
