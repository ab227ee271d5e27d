/*
 * Integer lock states for material themes, kept as constants on a source-retention annotation and
 * mirrored in the nested Companion.
 */
package com.sysalor.common.constans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * The values run 0 to 4 and then jump to 8 and 9, so a range test such as value <= 4 leaves out
 * both 3D states.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MaterialThemeAdLock {
    /**
     * 没有锁
     */
    int FREE = 0;

    /**
     * 普通解锁
     */
    int LOCK = 1;

    /**
     * 临时解锁
     */
    int TEMPORARILY_FREE = 2;

    /**
     * HD背景
     */
    int HD_BACKGROUND = 3;

    /**
     * VIPHD背景
     */
    int VIP_HD_BACKGROUND = 4;

    /**
     * 3D背景
     */
    int THREE_D_BACKGROUND = 8;

    /**
     * vip3D背景
     */
    int VIP_THREE_D_BACKGROUND = 9;

    /**
     * The Companion copy must hold the same numbers as the constants above; both copies have to be
     * edited together.
     */
    @NotNull
    Companion companion = Companion.INSTANCE;

    final class Companion {
        /**
         * 没有锁
         */
        public static final int FREE = 0;

        /**
         * 普通解锁
         */
        public static final int LOCK = 1;

        /**
         * 临时解锁
         */
        public static final int TEMPORARILY_FREE = 2;

        /**
         * HD背景
         */
        public static final int HD_BACKGROUND = 3;

        /**
         * VIPHD背景
         */
        public static final int VIP_HD_BACKGROUND = 4;

        /**
         * 3D背景
         */
        public static final int THREE_D_BACKGROUND = 8;

        /**
         * vip3D背景
         */
        public static final int VIP_THREE_D_BACKGROUND = 9;

        /**
         * Singleton made through the private constructor; the fields are static and need no
         * instance.
         */
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
