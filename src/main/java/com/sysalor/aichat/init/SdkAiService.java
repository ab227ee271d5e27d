/*
 * Initialises the AI service library with the application context, an app id, a service base
 * address, an embedded key string, a store channel name and a false flag. It then disables debug
 * mode and routes the library's analytics events through AnalyticsListener.
 */
package com.sysalor.aichat.init;

import android.content.Context;

import com.sysalor.aiservice.AIServiceLib;

import org.jetbrains.annotations.NotNull;

public final class SdkAiService implements SdkModule {
    @Override
    public void initSdk(@NotNull Context context) {
        AIServiceLib.init(
                context,
                "APP_ID",
                "https://ai-service.example/",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCl3tgmtYIxjze9jc2c2STOhFoch07oL6QeKoCt/6ATArVYwR6zRizU7B5GojD1qnkQ1a/r8DdJJkmT/K0BAGitEBuo9sAoABZ5cYYceauEHdEZ5mDNzQat3pTgmMCgRxmAgumXm3QK/tQXpR1RsqGgn+02sqzdy+zO9zP1PGjVVwIDAQAB",
                "GOOGLEPLAY",
                false
        );
        final AIServiceLib aIServiceLib = AIServiceLib.INSTANCE;
        aIServiceLib.setDebug(false);
        aIServiceLib.setAnalytics(new AnalyticsListener());
    }
}
