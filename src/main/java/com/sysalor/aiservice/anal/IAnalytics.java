/*
 * Contract for reporting an event string, together with an Android Context, to an analytics sink.
 */
package com.sysalor.aiservice.anal;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 数据上报接口
 */
public interface IAnalytics {
    void analysis(@NotNull Context context, @NotNull String events);
}
