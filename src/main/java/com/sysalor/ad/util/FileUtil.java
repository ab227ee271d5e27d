package com.sysalor.ad.util;

import android.content.Context;

import j1.a_2;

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
        a_2.h(context, "context");
        BufferedInputStream bais = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            a_2.e(fileName);
            bais = new BufferedInputStream(context.getAssets().open(fileName));
            byte[] buf = new byte[4096];
            while (true) {
                int read = bais.read(buf);
                // read returns -1 at end of stream; 0 is treated as the end too.
                if (read <= 0) {
                    break;
                }
                bos.write(buf, 0, read);
            }
        } catch (Throwable t) {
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
        // Decoded with the platform default charset.
        String content = bos.toString();
        a_2.g(content, "bos.toString()");
        return content;
    }

    @NotNull
    public final List<String> jsonToList(@NotNull String json) {
        a_2.h(json, "json");
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                arrayList.add(jsonArray.getString(i));
            }
            return arrayList;
        } catch (Throwable t) {
            return (List) EmptyList.INSTANCE;
        }
    }
}
