package com.sysalor.common.view.blur.enu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模糊效果的形状
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BlurMode {
    /** 矩形 */
    int MODE_RECTANGLE = 0;
    /** 圆形 */
    int MODE_CIRCLE = 1;
    /** 椭圆 */
    int MODE_OVAL = 2;
}
