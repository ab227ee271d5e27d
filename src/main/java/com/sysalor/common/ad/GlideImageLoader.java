/*
 * Loads ad images through Glide into an ImageView for the ad library's loader hook.
 */
package com.sysalor.common.ad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysalor.ad.adbase.ImageLoader;

import org.jetbrains.annotations.Nullable;

public final class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(@Nullable Context context, @Nullable Object pathOrUrl, @Nullable ImageView imageView) {
        // Does nothing when the view or context is null; pathOrUrl itself may be null and is
        // passed to Glide unchanged.
        if (imageView != null) {
            if (context != null) {
                Glide.with(context).load(pathOrUrl).into(imageView);
            }
        }
    }
}
