/*
 * Startup module that connects to the store's install-referrer service. It picks a result code
 * from the client's state and the store's availability, version and binding outcome, then passes
 * that code to InstallReferrerListener. Success arrives later through the client's service
 * connection. findValue looks up percent-decoded values in a flat key/value array.
 */
package com.sysalor.aichat.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class SdkInstallReferrer implements SdkModule {
    // Returns the decoded value that follows the given key in a flat key/value array, or "" if there is none.
    public static final String findValue(SdkInstallReferrer referrer, String[] keyValues, String key) {
        Objects.requireNonNull(referrer);
        // An empty array or empty key returns "" without scanning.
        if (keyValues.length != 0 && !TextUtils.isEmpty(key)) {
            int i = 0;
            try {
                // Even indices are keys and odd indices are values. For example, with
                // ["a","1","b","2"] and key "b", index 0 decodes to "a" and misses, index 2
                // matches, and index 3 returns "2".
                for (; i < keyValues.length; i += 2) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(key, URLDecoder.decode(keyValues[i], "UTF-8"))) {
                        i++;
                        if (i < keyValues.length) {
                            String value = URLDecoder.decode(keyValues[i], "UTF-8");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "decode(keyValues[i + 1], \"UTF-8\")");
                            return value;
                        }
                        // A matching key in the last slot has no value, so the scan stops and ""
                        // is returned.
                        break;
                    }
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed percent escape makes decode throw IllegalArgumentException; it is
                // printed and the method falls through to return "".
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void initSdk(@NotNull Context context) {
        v2.b_2 client = new v2.b_2(context);
        InstallReferrerListener listener = new InstallReferrerListener(client, this);
        int state = client.a;
        // A live connection reports success at once, so the listener reads the referrer and then
        // closes this client.
        if (state == 2 && client.c != null && client.d != null) {
            a5.g_2.r("Service connection is valid. No need to re-initialize.");
            listener.a(0);
        } else if (state == 1) {
            a5.g_2.s("Client is already in the process of connecting to the service.");
            // For state 1 (connecting) or 3 (closed), code 3 is sent, which skips reading and just
            // closes the client.
            listener.a(3);
        } else if (state == 3) {
            a5.g_2.s("Client was already closed and can't be reused. Please create another instance.");
            listener.a(3);
        } else {
            a5.g_2.r("Starting install referrer service setup.");
            Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
            intent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
            // Asks the package manager whether the store's referrer service resolves; no match
            // resets the state to 0 and reports code 2.
            List<ResolveInfo> list = client.b.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        PackageManager packageManager = client.b.getPackageManager();
                        boolean isCompatible;
                        try {
                            // A missing store package or a version below the threshold counts as
                            // incompatible and ends in code 2.
                            isCompatible = packageManager.getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
                        } catch (PackageManager.NameNotFoundException e) {
                            isCompatible = false;
                        }
                        if (isCompatible) {
                            Intent bindIntent = new Intent(intent);
                            // The connection is stored in client.d before binding so that the
                            // listener's close step can unbind it later.
                            v2.b_2.a_2 connection = client.d = client.new a_2(listener);
                            boolean bound;
                            try {
                                // Flag 1 is Context.BIND_AUTO_CREATE.
                                bound = client.b.bindService(bindIntent, connection, 1);
                            } catch (SecurityException e) {
                                a5.g_2.s("No permission to connect to service.");
                                client.a = 0;
                                listener.a(4);
                                return;
                            }
                            // When the bind succeeds, the listener is not called here; the result
                            // arrives through the connection once the service connects.
                            if (bound) {
                                a5.g_2.r("Service was bonded successfully.");
                                return;
                            }
                            a5.g_2.s("Connection to service is blocked.");
                            // Each failure path resets the state to 0 before reporting: 4 for a
                            // SecurityException, 1 for a refused bind, 2 for no usable store.
                            client.a = 0;
                            listener.a(1);
                            return;
                        }
                    }
                    a5.g_2.s("Play Store missing or incompatible. Version 8.3.73 or later required.");
                    client.a = 0;
                    listener.a(2);
                    return;
                }
            }
            client.a = 0;
            a5.g_2.r("Install Referrer service unavailable on device.");
            listener.a(2);
        }
    }
}
