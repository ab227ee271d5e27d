package com.sysalor.net;

import com.sysalor.common.BaseContext;
import com.sysalor.common.manager.OkHttpManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit, on the shared OkHttpManager client, against the server base URL given
 * to BaseContext.init (SdkCommon). Bodies are read and written with Gson; services may return
 * suspend results, RxJava 2 types or LiveData of ApiResponse.
 */
public final class RetrofitClient {
    @NotNull
    public static final RetrofitClient instance = new RetrofitClient();

    private volatile Retrofit retrofit;

    private RetrofitClient() {
    }

    // Built on first use, once BaseContext holds the base URL.
    private Retrofit retrofit() {
        Retrofit result = retrofit;
        if (result == null) {
            synchronized (this) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BaseContext.Companion.getBaseUrl())
                            .client(OkHttpManager.getOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                            .build();
                }
                result = retrofit;
            }
        }
        return result;
    }

    @NotNull
    public <T> T create(@NotNull Class<T> service) {
        return retrofit().create(service);
    }
}
