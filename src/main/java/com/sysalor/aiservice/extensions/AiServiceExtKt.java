/*
 * Two helpers that depend on AIServiceLib state. log writes at error level, and only in debug
 * mode. analysis forwards an event string to the registered IAnalytics, along with the library
 * context.
 */
package com.sysalor.aiservice.extensions;

import android.util.Log;

import com.sysalor.aiservice.AIServiceLib;
import com.sysalor.aiservice.anal.IAnalytics;

import org.jetbrains.annotations.NotNull;

public final class AiServiceExtKt {
    public static final void log(@NotNull String tag, @NotNull String message) {
        if (AIServiceLib.INSTANCE.isDebug()) {
            Log.e(tag, message);
        }
    }

    public static final void analysis(@NotNull String events) {
        IAnalytics analytics = AIServiceLib.INSTANCE.getAnalytics();
        // If no analytics sink is registered, the event is dropped without notice.
        if (analytics != null) {
            analytics.analysis(AIServiceLib.getContext(), events);
        }
    }
}
