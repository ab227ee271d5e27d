/*
 * Coroutine body that stores one referrer id through SdkInstallReferrerStorageKt.storageReferrerId
 * and then finishes with Unit.
 */
package com.sysalor.aichat.init;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that InstallReferrerListener launches: storageReferrerId(referrerId). */
public final class SdkInstallReferrer$storageReferrerId$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final String referrerId;

    public SdkInstallReferrer$storageReferrerId$1(String referrerId, Continuation<?> completion) {
        this.referrerId = referrerId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The call takes no continuation, so this body runs straight through and never suspends.
        SdkInstallReferrerStorageKt.storageReferrerId(referrerId);
        return Unit.INSTANCE;
    }
}
