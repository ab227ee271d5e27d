package com.sysalor.net;

/**
 * What a Retrofit call adapted by LiveDataCallAdapterFactory delivers: ApiSuccessResponse with the
 * body, ApiEmptyResponse for no body or HTTP 204, ApiErrorResponse with the error message.
 */
public abstract class ApiResponse<T> {
}
