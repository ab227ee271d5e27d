/*
 * The success case of ApiResponse, carrying a non-null body and the optional link header; getBody
 * returns the same object as the public body field.
 */
package com.sysalor.net;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiSuccessResponse<T> extends ApiResponse<T> {
    @NotNull
    public final T body;
    /**
     * The response's "link" header, null when it has none.
     */
    @Nullable
    public final String linkHeader;

    public ApiSuccessResponse(@NotNull T body, @Nullable String linkHeader) {
        this.body = body;
        this.linkHeader = linkHeader;
    }

    @NotNull
    public T getBody() {
        return body;
    }
}
