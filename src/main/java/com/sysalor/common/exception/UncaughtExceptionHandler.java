/*
 * Implemented by an activity to receive uncaught exceptions forwarded by the dispatcher.
 */
package com.sysalor.common.exception;

import org.jetbrains.annotations.NotNull;

public interface UncaughtExceptionHandler {

    void uncaughtException(@NotNull Thread t, @NotNull Throwable e);
}
