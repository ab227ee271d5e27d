/*
 * Passes install-referrer client log messages to the shared logging helper under one fixed tag: r
 * logs at verbose level and s logs warnings.
 */
package a5;

import com.android.installreferrer.commons.InstallReferrerCommons;

/** The install-referrer library's logger under a minified name. */
public final class g_2 {
    private g_2() {
    }

    public static void r(String message) {
        InstallReferrerCommons.logVerbose("InstallReferrerClient", message);
    }

    public static void s(String message) {
        InstallReferrerCommons.logWarn("InstallReferrerClient", message);
    }
}
