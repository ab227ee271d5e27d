/*
 * The failure case of ApiResponse, holding a non-null message that describes the error.
 */
package com.sysalor.net;

import org.jetbrains.annotations.NotNull;

public final class ApiErrorResponse<T> extends ApiResponse<T> {
    @NotNull
    public final String errorMessage;

    public ApiErrorResponse(@NotNull String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
