/*
 * OkHttp interceptor that sends each request once and logs its URL. For a fixed set of endpoints,
 * it repeats the request while the response is not successful.
 */
package com.sysalor.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
	public int retryCount = 0;

	// Retries unsuccessful responses of the listed endpoints, at most 3 times
	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		String isRetryUrl = request.url().toString();
		Log.e("RetryIntercepter", "isRetryUrl:" + isRetryUrl);

		// Endpoints are matched against the end of the full URL string, except v5/downLoad, which
		// may appear anywhere in it.
		if (!isRetryUrl.isEmpty()
		        && (isRetryUrl.endsWith("v1/upload") || isRetryUrl.endsWith("v3/inpaintUpload")
		                || isRetryUrl.endsWith("v1/animeAvatar") || isRetryUrl.endsWith("v1/addColor")
		                || isRetryUrl.endsWith("v1/picFaceDriven") || isRetryUrl.endsWith("v3/changeAgePic")
		                || isRetryUrl.endsWith("v3/increase") || isRetryUrl.endsWith("v3/replaceSky")
		                || isRetryUrl.endsWith("v3/cancelVideo") || isRetryUrl.endsWith("v4/upload")
		                || isRetryUrl.endsWith("v5/transcriptions") || isRetryUrl.endsWith("v5/chatgpt")
		                || isRetryUrl.endsWith("v5/translation") || isRetryUrl.contains("v5/downLoad"))) {

			int retryCount = 0;
			// Only non-2xx responses trigger retries; an IOException from proceed propagates at
			// once. After three failed retries following the first attempt, the fourth response is
			// returned even if it also failed.
			while (!response.isSuccessful()) {
				if (retryCount >= 3) {
					return response;
				}
				++retryCount;

				// The failed response is closed before the request is sent again so its connection
				// and body are released.
				response.close();
				response = chain.proceed(request);
			}
		}

		return response;
	}
}
