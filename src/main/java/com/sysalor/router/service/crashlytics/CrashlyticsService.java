/*
 * Contract for handing a Throwable to an exception-uploading implementation.
 */
package com.sysalor.router.service.crashlytics;

import org.jetbrains.annotations.NotNull;

public interface CrashlyticsService {
    void uploadException(@NotNull Throwable throwable);
}
