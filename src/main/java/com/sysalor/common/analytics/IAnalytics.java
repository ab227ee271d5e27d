/*
 * Declares the analytics backend that AnalyticsManager stores and Builder.apply calls, covering
 * events, materials, app start, page start and end, and sign-in.
 */
package com.sysalor.common.analytics;

import android.content.Context;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface IAnalytics {

    void analysis(@NotNull Context context, @NotNull String event);

    /**
     * The form Builder.apply calls; params may be empty but not null.
     */
    void analysis(@NotNull Context context, @NotNull String event, @NotNull String label, @NotNull Map<String, String> params);

    void analysisMaterial(@NotNull String material, int type);

    void onAppStart(@NotNull Context context);

    void onPageEnd(@NotNull Context context, @NotNull String pageName);

    void onPageStart(@NotNull Context context, @NotNull String pageName);

    void onProfileSignIn(@NotNull String account);
}
