package com.sysalor.aichat.update;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block (compiler-made name) that UpdateInstallStateListener launches when the download of the update started:
 * hands on to trackDownloadStart.
 */
public final class UpdateServiceImpl$listener$1$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public UpdateServiceImpl$listener$1$1(Continuation<? super UpdateServiceImpl$listener$1$1> continuation) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        DownloadStartTrackingKt.trackDownloadStart();
        return Unit.INSTANCE;
    }
}
