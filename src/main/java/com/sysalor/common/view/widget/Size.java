/*
 * Mutable integer width and height pair. ScaleManager reads it only through the getters, which
 * return the public fields unchanged.
 */
package com.sysalor.common.view.widget;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
