/*
 * Wraps an ActivityResultLauncher that is registered once, in the constructor, with a callback
 * that can be swapped for each launch. launch stores the caller's callback in a shared field and
 * then starts the launcher. The registered lambda later hands the result to that field once and
 * clears it, so each callback sees at most one result.
 */
package com.sysalor.router.launcher;

import android.annotation.SuppressLint;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContract;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseActivityResultLauncher<I, O> {
    /**
     * Pending receiver for the next result; null means the result is dropped. Calling launch again
     * before a result arrives replaces the earlier callback, so only the latest one is invoked.
     */
    @Nullable
    public ActivityResultCallback<O> callback = null;

    @NotNull
    public final ActivityResultLauncher<I> launcher;

    /**
     * Registration happens here, so instances must be built where the caller still accepts
     * registerForActivityResult calls.
     */
    public BaseActivityResultLauncher(@NotNull ActivityResultCaller caller, @NotNull ActivityResultContract<I, O> contract) {
        // Hand the result to the pending callback once, then drop it.
        ActivityResultLauncher<I> launcher = caller.registerForActivityResult(contract, result -> {
            if (callback != null) {
                callback.onActivityResult(result);
            }
            callback = null;
        });
        this.launcher = launcher;
    }

    public void launch(@SuppressLint("UnknownNullness") I input, @NotNull ActivityResultCallback<O> callback) {
        this.callback = callback;
        this.launcher.launch(input);
    }

    /**
     * Leaves the stored callback untouched, so the result goes to any callback still pending from
     * an earlier launch, or is discarded if none is pending.
     */
    public final void launch(@SuppressLint("UnknownNullness") I input) {
        this.launcher.launch(input);
    }
}
