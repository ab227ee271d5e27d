/*
 * Logs a start message under the "SDK Init" tag and registers AnalysisImpl as the implementation
 * behind AnalyticsManager.
 */
package com.sysalor.aichat.init;

import android.content.Context;

import com.sysalor.aichat.anal.AnalysisImpl;
import com.sysalor.common.analytics.AnalyticsManager;

import org.jetbrains.annotations.NotNull;

public final class SdkAnalysis implements SdkModule {
    @Override
    public void initSdk(@NotNull Context context) {
        e8.a_2.a_3 logger = e8.a_2.a;
        logger.g("SDK Init");
        logger.b("AnalysisInit 初始化");
        AnalyticsManager.INSTANCE.init(new AnalysisImpl());
    }
}
