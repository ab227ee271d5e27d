/*
 * Marks a response that succeeded but carried no body, or came back with status 204.
 */
package com.sysalor.net;

import java.io.Serializable;

public final class ApiEmptyResponse<T> extends ApiResponse<T> implements Serializable {
    public ApiEmptyResponse() {
        super();
    }
}
