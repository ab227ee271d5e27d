package com.sysalor.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * The setting that points the app at another server: when the JVM system property
 * {@code aichat.server} holds an address (e.g. http://127.0.0.1:8089), every request the app builds
 * goes to that address instead, with its path and query kept and the host it was meant for in the
 * X-Forwarded-Host header. Unset, requests are left as they are.
 */
public final class ServerRedirect implements Interceptor {
    public static final String PROPERTY = "aichat.server";

    private static HttpUrl target() {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? null : HttpUrl.get(server);
    }

    private static HttpUrl redirect(HttpUrl url, HttpUrl target) {
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * The address to open for {@code url}, for code that opens connections itself.
     */
    @NotNull
    public static String url(@NotNull String url) {
        HttpUrl target = target();
        HttpUrl parsed = HttpUrl.parse(url);
        return target == null || parsed == null ? url : redirect(parsed, target).toString();
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target();
        if (target == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .url(redirect(request.url(), target))
                .header("X-Forwarded-Host", request.url().host())
                .build());
    }
}
