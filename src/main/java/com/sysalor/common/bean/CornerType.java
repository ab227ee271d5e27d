/*
 * Names the corners or sides to round, or ALL or NONE.
 */
package com.sysalor.common.bean;

public enum CornerType {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    ALL,
    NONE;
}
