/*
 * Starts a request to a fixed verify-user-info endpoint. The map and that address go into a
 * DeepLinkApi$encryptApi$2 block, which runs through f_2.e with the IO dispatcher.
 */
package com.sysalor.aichat.api;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.f_2;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeepLinkApi {
    @Nullable
    public static final Object encryptApi(@NotNull Map map, @NotNull Continuation continuation) {
        return f_2.e(Dispatchers.getIO(), new DeepLinkApi$encryptApi$2(map, "https://deeplink.example//1.0.1/deep/verifyUserInfo.htm", null), continuation);
    }
}
