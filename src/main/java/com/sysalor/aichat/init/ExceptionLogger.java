/*
 * Coroutine context element that the install-referrer ad-tracking launch adds to its IO context.
 * Its h callback logs the throwable's message under a fixed tag and prints the stack trace.
 */
package com.sysalor.aichat.init;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlinx.coroutines.z_2;

import org.jetbrains.annotations.NotNull;

// Logs failures of the coroutines it is attached to.
public final class ExceptionLogger extends AbstractCoroutineContextElement implements z_2 {
    public ExceptionLogger() {
        super(z_2.a_2.a);
    }

    @Override
    public void h(@NotNull Throwable th) {
        // If getMessage returns null, StringBuilder appends the text "null", so the log line reads
        // "result: null".
        StringBuilder sb = new StringBuilder();
        sb.append("result: ");
        sb.append(th.getMessage());
        Log.e("test_test", sb.toString());
        th.printStackTrace();
    }
}
