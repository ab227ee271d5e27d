/*
 * Reads an asset file into a String and parses a JSON array text into a list of Strings. Neither
 * method throws for a read or parse failure. The reader returns whatever bytes it got, possibly an
 * empty string, and the parser returns an empty list.
 */
package com.sysalor.ad.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public final class FileUtil {

    @NotNull
    public static final FileUtil INSTANCE = new FileUtil();

    private FileUtil() {
    }

    @NotNull
    public final String getAssetsFile(@NotNull Context context, @Nullable String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        BufferedInputStream bais = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // A null fileName throws here, inside the try, so it is caught and the method returns
            // an empty string.
            Intrinsics.checkNotNull(fileName);
            bais = new BufferedInputStream(context.getAssets().open(fileName));
            byte[] buf = new byte[4096];
            while (true) {
                int read = bais.read(buf);
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                bos.write(buf, 0, read);
            }
        } catch (Throwable t) {
            // A failure partway through still returns the bytes copied so far.
            t.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The bytes are decoded with the platform default charset.
        String content = bos.toString();
        Intrinsics.checkNotNullExpressionValue(content, "bos.toString()");
        return content;
    }

    @NotNull
    public final List<String> jsonToList(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // getString coerces non-string elements to text, so [1,"a"] gives ["1","a"].
                arrayList.add(jsonArray.getString(i));
            }
            return arrayList;
        } catch (Throwable t) {
            // Malformed or non-array JSON, such as "{}", returns Kotlin's shared immutable empty
            // list and drops any elements already read; adding to that list throws.
            return (List) EmptyList.INSTANCE;
        }
    }
}
