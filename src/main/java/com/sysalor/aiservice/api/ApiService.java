/*
 * Retrofit declarations for the AI service's four HTTP calls. Each call takes its full endpoint
 * through @Url, so no base path is joined. Each is written as a Kotlin suspend function: the
 * trailing Continuation receives the AIServiceBean and the Object return lets the call suspend.
 */
package com.sysalor.aiservice.api;

import com.sysalor.aiservice.bean.AIServiceBean;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The map entries are sent as form-encoded body fields.
     */
    @FormUrlEncoded
    @POST
    Object getAiServiceUUID(@Url @NotNull String url, @FieldMap @NotNull Map<String, String> fields, @NotNull Continuation<? super AIServiceBean> continuation);

    /**
     * All four analytics values travel as query parameters on a GET.
     */
    @GET
    Object uploadAnalysis(@Url @NotNull String url, @Query("platId") @NotNull String platId, @Query("pkgName") @NotNull String pkgName, @Query("func") @NotNull String func, @Query("type") @NotNull String type, @NotNull Continuation<? super AIServiceBean> continuation);

    /**
     * Each part is written unchanged into a multipart/form-data body.
     */
    @Multipart
    @POST
    Object uploadToService(@Url @NotNull String url, @Part @NotNull List<MultipartBody.Part> parts, @NotNull Continuation<? super AIServiceBean> continuation);

    /**
     * A POST with no body, so any parameters must already be in the URL.
     */
    @POST
    Object getServiceResult(@Url @NotNull String url, @NotNull Continuation<? super AIServiceBean> continuation);
}
