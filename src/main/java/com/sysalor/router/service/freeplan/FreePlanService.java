/*
 * Contract for a counted free-use allowance that can be read, decreased and increased. Most
 * methods are Kotlin suspend functions seen from Java: each takes a Continuation and returns
 * either its result or the coroutine-suspended marker as Object.
 */
package com.sysalor.router.service.freeplan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

public interface FreePlanService {
    @Nullable
    Object availableCount(@NotNull Continuation<? super Integer> continuation);

    @Nullable
    Object availableStatus(@NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object reduce(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object add(int count, @NotNull Continuation<? super Unit> continuation);

    /**
     * Plain synchronous getter, unlike the suspend members around it.
     */
    int getRewardCount();

    @Nullable
    Object reduceAndShowDialog(@Nullable AppCompatActivity activity, @NotNull Function0<Unit> successCallback, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object reduceAndShowDialog(@Nullable Fragment fragment, @NotNull Function0<Unit> successCallback, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object addAndShowDialog(@Nullable AppCompatActivity activity, @NotNull Function0<Unit> successCallback, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object addAndShowDialog(@Nullable Fragment fragment, @NotNull Function0<Unit> successCallback, @NotNull Continuation<? super Unit> continuation);
}
