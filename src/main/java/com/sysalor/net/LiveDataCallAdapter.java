/*
 * Retrofit adapter that reports bodyType as the type to convert response bodies into and wraps
 * each call in a new CallLiveData.
 */
package com.sysalor.net;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class LiveDataCallAdapter<R> implements CallAdapter {
	@NotNull
	public final Type bodyType;

	@Override
	@NotNull
	public final Type responseType() {
		return this.bodyType;
	}

	@Override
	public final Object adapt(Call call) {
		return new CallLiveData(call);
	}

	public LiveDataCallAdapter(@NotNull Type bodyType) {
		this.bodyType = bodyType;
	}
}
