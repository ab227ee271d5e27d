package com.vungle.warren.utility;

import androidx.room.util.StringUtil;

/**
 * Unrelated statics merged under one minified name: a = consent given (ads allowed), b = consent
 * dialog type, f = Room's appendPlaceholders, j = the blocking JSON POST of http.HttpUtil.
 */
public final class b_2 {
    public static boolean a;
    public static int b;

    private b_2() {
    }

    public static void f(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }

    public static String j(String url, String json) {
        return http.HttpUtil.postJson(url, json);
    }
}
