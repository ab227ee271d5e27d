/*
 * Lets Retrofit service methods return LiveData<ApiResponse<T>>. It accepts only that shape and
 * passes T to LiveDataCallAdapter as the body type.
 */
package com.sysalor.net;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class LiveDataCallAdapterFactory extends CallAdapter.Factory {

	@Override
	@Nullable
	public final CallAdapter<?, ?> get(@NotNull Type returnType, @NotNull Annotation[] annotations, @NotNull Retrofit retrofit) {
		// Returning null lets Retrofit try its other registered factories for return types that
		// are not LiveData.
		if (CallAdapter.Factory.getRawType(returnType) != LiveData.class) {
			return null;
		}
		Type observableType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
		// Any other LiveData type, such as LiveData<String>, is rejected with an exception rather
		// than passed over.
		if (CallAdapter.Factory.getRawType(observableType) != ApiResponse.class) {
			throw new IllegalArgumentException("type must be a resource");
		}
		if (!(observableType instanceof ParameterizedType)) {
			throw new IllegalArgumentException("resource must be parameterized");
		}
		// For LiveData<ApiResponse<User>>, observableType is ApiResponse<User> and bodyType
		// becomes User.
		Type bodyType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) observableType);
		return new LiveDataCallAdapter<>(bodyType);
	}
}
