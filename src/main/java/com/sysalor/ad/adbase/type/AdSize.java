package com.sysalor.ad.adbase.type;

import java.io.Serializable;

/**
 * Requested width and height of an ad (-1 = match the container).
 */
public class AdSize implements Serializable {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
