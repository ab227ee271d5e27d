/*
 * STAND-IN for Google UMP consent (com.google.android.ump), which no registry here serves. Only the
 * members that the app calls. No form is ever shown and nothing is fetched: the consent update
 * succeeds, after which ads may be requested, and the form step completes without a form.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
