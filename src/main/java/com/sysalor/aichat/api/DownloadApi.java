/*
 * Retrofit declaration that fetches a file from a caller-supplied absolute URL. @Streaming leaves
 * the body unbuffered, so callers read the ResponseBody as a stream and must close it.
 */
package com.sysalor.aichat.api;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    Object downloadFile(@NotNull @Url String url, @NotNull Continuation<? super ResponseBody> continuation);
}
