/*
 * Glide target that turns a bitmap load into a coroutine result. The stored continuation is
 * resumed with true when the bitmap arrives, and with false when the load fails or is cleared
 * before any result.
 */
package com.sysalor.aichat.mvvm.viewmodel.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

/**
 * Resumes the waiting coroutine with whether the bitmap finished loading.
 */
public final class ResourceContinuationTarget extends CustomTarget<Bitmap> {
    public final Continuation<Boolean> continuation;

    /**
     * Each callback sets this flag. onLoadCleared checks it, so a clear that comes after a ready
     * or failed result does not resume the continuation a second time.
     */
    private boolean resumed;

    @SuppressWarnings("unchecked")
    public ResourceContinuationTarget(Continuation<? super Boolean> continuation) {
        this.continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable drawable) {
        if (!this.resumed) {
            this.resumed = true;
            this.continuation.resumeWith(Boolean.FALSE);
        }
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        this.resumed = true;
        this.continuation.resumeWith(Boolean.FALSE);
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.resumed = true;
        this.continuation.resumeWith(Boolean.TRUE);
    }
}
