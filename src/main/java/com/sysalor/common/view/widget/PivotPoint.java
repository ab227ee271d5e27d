/*
 * Nine anchor positions, horizontal part first, which ScaleManager maps to pivot coordinates.
 */
package com.sysalor.common.view.widget;

public enum PivotPoint {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM,
}
