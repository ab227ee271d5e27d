/*
 * Contract for sending an analysis string to an uploading implementation.
 */
package com.sysalor.router.service.analysis;

import org.jetbrains.annotations.NotNull;

public interface AnalysisService {
    void uploadAnalysis(@NotNull String string);
}
