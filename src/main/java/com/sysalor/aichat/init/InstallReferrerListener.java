/*
 * Receives the outcome of the install-referrer connection. On code 0 it reads the referrer from
 * the client, stores an invite id and starts ad tracking in GlobalScope coroutines. After any
 * code, it closes the client and unbinds the service. SdkInstallReferrer.initSdk creates it and
 * calls a with the result code, either directly or later through the client's service connection.
 */
package com.sysalor.aichat.init;

import android.os.Bundle;

import java.util.Objects;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public final class InstallReferrerListener implements v2.c_2 {
    @NotNull
    public final v2.a_2 client;

    @NotNull
    public final SdkInstallReferrer referrer;

    public InstallReferrerListener(@NotNull v2.a_2 a_22, @NotNull SdkInstallReferrer sdkInstallReferrer) {
        this.client = a_22;
        this.referrer = sdkInstallReferrer;
    }

    @Override
    public void a(int i) {
        // Only code 0 reads the referrer; every other code goes straight to the close step below.
        if (i == 0) {
            try {
                // A missing key yields null, which makes the not-null check throw; the catch block
                // logs that and the client is still closed afterwards.
                String string = ((Bundle) this.client.a().a).getString("install_referrer");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "referrerDetails.installReferrer");
                // Referrers starting with invite_ are passed on with every invite_ removed; any other referrer
                // stores an empty id.
                if (StringsKt.startsWith(string, "invite_", false)) {
                    SdkInstallReferrer sdkReferrer = this.referrer;
                    // For example, "invite_abc" stores "abc", and "invite_invite_x" stores "x",
                    // because replace removes every occurrence.
                    final String referrerId = StringsKt.replace(string, "invite_", "", false);
                    Objects.requireNonNull(sdkReferrer);
                    // Runs in GlobalScope, so the store is tied to no activity or lifecycle and
                    // outlives this callback.
                    kotlinx.coroutines.f_2.a(GlobalScope.INSTANCE, null, null, new SdkInstallReferrer$storageReferrerId$1(referrerId, null), 3);
                } else {
                    SdkInstallReferrer sdkReferrer2 = this.referrer;
                    final String referrerId2 = "";
                    Objects.requireNonNull(sdkReferrer2);
                    kotlinx.coroutines.f_2.a(GlobalScope.INSTANCE, null, null, new SdkInstallReferrer$storageReferrerId$1(referrerId2, null), 3);
                }


                SdkInstallReferrer sdkReferrer3 = this.referrer;
                Objects.requireNonNull(sdkReferrer3);
                // Ad tracking starts only for a non-empty referrer. It runs on a context combining
                // the IO dispatcher with an ExceptionLogger, so its failures are logged.
                if (string.length() != 0) {
                    ExceptionLogger exceptionLogger = new ExceptionLogger();
                    kotlinx.coroutines.f_2.a(GlobalScope.INSTANCE, kotlin.coroutines.e_2.a_2.a_3.c(Dispatchers.getIO(), exceptionLogger), null, new SdkInstallReferrer$adTracking$1(string, sdkReferrer3, null), 2);
                }
            } catch (Throwable th) {
                // Catches Throwable so that any failure while reading or dispatching the referrer
                // is logged and the client is still closed.
                e8.a_2.a_3 logger = e8.a_2.a;
                logger.g("InstallReferrer");
                logger.b(String.valueOf(th.getMessage()));
            }
        }
        v2.b_2 b_22 = (v2.b_2) this.client;
        // State 3 marks the client closed; initSdk refuses to reuse a client in that state.
        b_22.a = 3;
        // d is set only once a binding was attempted, so the unbind is skipped on paths that never
        // reached bindService.
        if (b_22.d != null) {
            a5.g_2.r("Unbinding from service.");
            b_22.b.unbindService(b_22.d);
            b_22.d = null;
        }
        b_22.c = null;
    }

    @Override
    public void b() {
        // A disconnect is only logged; there is no reconnect.
        e8.a_2.a_3 logger = e8.a_2.a;
        logger.g("InstallReferrer");
        logger.a("InstallReferrerService disconnected");
    }
}
