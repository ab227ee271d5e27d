/*
 * Relative folder paths for saved resources, all built from APP_FOLDER_ROOT, kept as constants on
 * a source-retention annotation and repeated in the nested Companion so they can be read from
 * either place.
 */
package com.sysalor.common.constans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * 保存资源的目录
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppFolder {
    /**
     * 根目录目录
     */
    @NotNull
    String APP_FOLDER_ROOT = "DCIM/ChatJoy";

    /**
     * 背景图素材保存目录
     */
    @NotNull
    String BACKGROUND = APP_FOLDER_ROOT + "/Background/";

    /**
     * 保存我的作品的目录
     */
    @NotNull
    String MY_WORKS = APP_FOLDER_ROOT + "/MyWorks";

    /**
     * 临时目录
     */
    @NotNull
    String TEMP = APP_FOLDER_ROOT + "/Temp";

    /**
     * 素材保存目录
     */
    @NotNull
    String MATERIALS = APP_FOLDER_ROOT + "/Materials/";

    /**
     * Exposes the Companion singleton as an interface constant; its fields must carry the same
     * values as the constants above, since nothing in the code ties the two copies together.
     */
    @NotNull
    Companion companion = Companion.INSTANCE;

    /**
     * BACKGROUND and MATERIALS end with a slash while MY_WORKS and TEMP do not, so a caller
     * appending a file name must add the separator only for the latter two.
     */
    final class Companion {
        /**
         * 根目录目录
         */
        @NotNull
        public static final String APP_FOLDER_ROOT = "DCIM/ChatJoy";

        /**
         * 背景图素材保存目录
         */
        @NotNull
        public static final String BACKGROUND = APP_FOLDER_ROOT + "/Background/";

        /**
         * 保存我的作品的目录
         */
        @NotNull
        public static final String MY_WORKS = APP_FOLDER_ROOT + "/MyWorks";

        /**
         * 临时目录
         */
        @NotNull
        public static final String TEMP = APP_FOLDER_ROOT + "/Temp";

        /**
         * 素材保存目录
         */
        @NotNull
        public static final String MATERIALS = APP_FOLDER_ROOT + "/Materials/";

        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
