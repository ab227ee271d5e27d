/*
 * Holds one process-wide IAnalytics in a static field, which Builder.apply reads. init and the
 * setter both replace it, and the last call wins; until one runs, events sent through Builder are
 * dropped.
 */
package com.sysalor.common.analytics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 统计功能
 */
public final class AnalyticsManager {

    @NotNull
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    @NotNull
    public static final String TAG = "test";

    /**
     * Shared static state; null means no backend is set.
     */
    @Nullable
    public static IAnalytics iAnalytics = null;

    @Nullable
    public final IAnalytics getIAnalytics$lib_common_release() {
        return iAnalytics;
    }

    public final void setIAnalytics$lib_common_release(@Nullable IAnalytics analytics) {
        AnalyticsManager.iAnalytics = analytics;
    }

    public final void init(@NotNull IAnalytics iAnalytics) {
        AnalyticsManager.iAnalytics = iAnalytics;
    }
}
