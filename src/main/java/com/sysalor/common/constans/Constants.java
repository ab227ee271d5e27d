/*
 * Miscellaneous app constants: a permission-settings request code and the Google Play package and
 * activity names for building an explicit intent to the store.
 */
package com.sysalor.common.constans;

import org.jetbrains.annotations.NotNull;

public final class Constants {

    public static final int REQUEST_PERMISSION_SETTING = 2000;

    /**
     * 跳转Google Play
     */
    @NotNull
    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    @NotNull
    public static final String GOOGLE_PLAY_MAIN_ACTIVITY = "com.google.android.finsky.activities.MarketDeepLinkHandlerActivity";

    @NotNull
    public static final Constants INSTANCE = new Constants();
    private Constants() {
    }
}
