/*
 * Coroutine body that calls SdkInstallReferrerAdTrackingKt.adTracking with the referrer and string
 * captured at construction, and with the continuation it is invoked with.
 */
package com.sysalor.aichat.init;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that InstallReferrerListener launches: referrer.adTracking(installReferrer). */
public final class SdkInstallReferrer$adTracking$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final String installReferrer;
    private final SdkInstallReferrer referrer;

    /**
     * The completion argument is accepted but not kept; invoke uses its own argument.
     */
    public SdkInstallReferrer$adTracking$1(String installReferrer, SdkInstallReferrer referrer, Continuation<?> completion) {
        this.installReferrer = installReferrer;
        this.referrer = referrer;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Whatever adTracking returns is handed back, including the suspension marker when it
        // suspends.
        return SdkInstallReferrerAdTrackingKt.adTracking(referrer, installReferrer, continuation);
    }
}
