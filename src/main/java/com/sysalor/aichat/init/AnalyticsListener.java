/*
 * Adapts the AI service library's IAnalytics callback by forwarding the context and event name,
 * after null checks, to AnalyticsKt.analysis.
 */
package com.sysalor.aichat.init;

import android.content.Context;

import com.sysalor.aiservice.anal.IAnalytics;
import com.sysalor.common.analytics.AnalyticsKt;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsListener implements IAnalytics {
    @Override
    public void analysis(@NotNull Context context, @NotNull String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "event");
        AnalyticsKt.analysis(context, str);
    }
}
