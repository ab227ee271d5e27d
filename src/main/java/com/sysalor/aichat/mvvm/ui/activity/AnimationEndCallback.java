/*
 * An animation callback tied to one drawable: when an animation ends, it casts that drawable to
 * WebpDrawable and unregisters itself, so it runs at most once per registration. Passing a
 * drawable that is not a WebpDrawable throws ClassCastException when the animation ends.
 */
package com.sysalor.aichat.mvvm.ui.activity;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndCallback extends Animatable2Compat.AnimationCallback {
    public final Drawable drawable;

    public AnimationEndCallback(Drawable drawable) {
        this.drawable = drawable;
    }

    // Detaches itself once the animation has finished.
    @Override
    public final void onAnimationEnd(@Nullable Drawable drawable) {
        ((WebpDrawable) this.drawable).unregisterAnimationCallback(this);
    }
}
