/*
 * Contract for VIP subscription screens launched for a result, VIP info refresh and a tips dialog.
 * Launchers come in Intent-to-Intent and Integer-to-Boolean forms, wrapping
 * BaseActivityResultLauncher so each launch can carry its own one-time callback. Every launcher
 * factory is nullable, so callers must check for null before launching.
 */
package com.sysalor.router.service.vip;

import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.FragmentManager;

import com.sysalor.router.launcher.BaseActivityResultLauncher;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public interface SubscriptionVipService {
    @Nullable
    BaseActivityResultLauncher<Intent, Intent> vipMainActivityLauncherByIntent(@NotNull ActivityResultCaller caller);

    @Nullable
    BaseActivityResultLauncher<Intent, Intent> vipPromotionActivityLauncherByIntent(@NotNull ActivityResultCaller caller);

    /**
     * The Integer input and Boolean output fix the contract types; the callback passed to launch
     * receives the Boolean.
     */
    @Nullable
    BaseActivityResultLauncher<Integer, Boolean> vipMainActivityLauncher(@NotNull ActivityResultCaller caller);

    @Nullable
    BaseActivityResultLauncher<Integer, Boolean> vipPromotionActivityLauncher(@NotNull ActivityResultCaller caller);

    void updateVipInfo();

    /**
     * The dialog's outcome arrives as a Boolean through callback.
     */
    void showCutoutSubVipTipsDialog(@NotNull FragmentManager fragmentManager, @NotNull Function1<? super Boolean, Unit> callback);
}
