/*
 * Contract for refreshing remote config; the server variant is a suspend function completing with
 * Unit.
 */
package com.sysalor.router.service.remoteconfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteConfigService {
    void updateFirebaseRemoteConfig();

    @Nullable
    Object updateServerRemoteConfig(@NotNull Continuation<? super Unit> continuation);
}
