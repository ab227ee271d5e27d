package com.sysalor.ad.adbase;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image (path or url) into an ad's image view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object pathOrUrl, ImageView imageView);
}
