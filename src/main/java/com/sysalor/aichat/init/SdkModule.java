/*
 * Startup hook that App.onCreate calls once per module, passing the application.
 */
package com.sysalor.aichat.init;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface SdkModule {
    void initSdk(@NotNull Context context);
}
