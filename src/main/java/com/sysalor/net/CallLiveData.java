/*
 * Turns a Retrofit call into LiveData that runs the request once, when it first gains an active
 * observer, and publishes the outcome as one ApiResponse. The outcome is a success with body and
 * link header, an empty response, or an error carrying a message. Results go out through
 * postValue, which LiveData accepts from any thread.
 */
package com.sysalor.net;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallLiveData extends LiveData<ApiResponse<Object>> {
	@NotNull
	public AtomicBoolean started;
	public final Call<Object> call;

	@Override
	public final void onActive() {
		// Enqueue the call only once, when the first observer becomes active
		if (this.started.compareAndSet(false, true)) {
			this.call.enqueue(new Callback<Object>() {
				@Override
				public final void onFailure(@NotNull Call<Object> call, @NotNull Throwable throwable) {
					String message = throwable.getMessage();
					// Network or conversion failures post an error with the throwable's message,
					// or unknown error when it has none.
					CallLiveData.this.postValue(new ApiErrorResponse<>(message == null ? "unknown error" : message));
				}

				@Override
				public final void onResponse(@NotNull Call<Object> call, @NotNull Response<Object> response) {
					try {
						ApiResponse<Object> apiResponse;
						if (response.isSuccessful()) {
							Object body = response.body();
							Headers headers;
							// For example, status 200 with a body gives a success holding the body
							// and the link header value, which may be null; status 204 or a null
							// body gives an empty response.
							apiResponse = body != null && response.code() != 204
									? new ApiSuccessResponse<>(body,
									(headers = response.headers()) != null ? headers.get("link") : null)
									: new ApiEmptyResponse<>();
						} else {
							// For an unsuccessful status, the error body text is preferred, then
							// the HTTP status message, and unknown error only when both are
							// missing or empty.
							String errorMessage = null;
							ResponseBody errorBody = response.errorBody();
							if (errorBody != null) {
								errorMessage = errorBody.string();
							}
							if (errorMessage == null || errorMessage.length() == 0) {
								errorMessage = response.message();
							}
							apiResponse = new ApiErrorResponse<>(errorMessage == null ? "unknown error" : errorMessage);
						}
						CallLiveData.this.postValue(apiResponse);
					} catch (Throwable thrown) {
						throw sneakyThrow(thrown);
					}
				}

				// Rethrows checked exceptions (e.g. from reading the error body) unchanged
				@SuppressWarnings("unchecked")
				private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
					throw (T) thrown;
				}
			});
		}

	}

	public CallLiveData(Call<Object> call) {
		super();
		this.call = call;
		this.started = new AtomicBoolean(false);
	}
}
