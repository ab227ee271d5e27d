package com.sysalor.aichat.update;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block (compiler-made name) that UpdateInstallStateListener launches when the update was installed:
 * hands on to trackInstallSuccess.
 */
public final class UpdateServiceImpl$listener$1$4 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public UpdateServiceImpl$listener$1$4(Continuation<? super UpdateServiceImpl$listener$1$4> continuation) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        InstallSuccessTrackingKt.trackInstallSuccess();
        return Unit.INSTANCE;
    }
}
