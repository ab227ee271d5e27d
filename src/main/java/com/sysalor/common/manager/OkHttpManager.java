/*
 * Lazily builds one shared OkHttp client with a 15-second connect timeout, 20-second read and
 * write timeouts, retry on connection failure and a ServerRedirect interceptor.
 */
package com.sysalor.common.manager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * okhttp单例
 */

public class OkHttpManager {

    public static OkHttpClient client;

    /**
     * Checks client before and after taking the class lock, so only the first caller that still
     * finds it null builds it; later calls return the stored client without locking.
     */
    public static OkHttpClient getOkHttpClient(){
        if(client==null){
            synchronized (OkHttpManager.class){
                if(client==null){
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(15, TimeUnit.SECONDS);
                    builder.readTimeout(20,TimeUnit.SECONDS);
                    builder.writeTimeout(20,TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);//连接出问题时会尝试自动重连
                    builder.addInterceptor(new com.sysalor.net.ServerRedirect());
                    client = builder.build();
                }
            }
        }
        return client;
    }
}
