/*
 * STAND-IN for the Play Billing library's internal logger (com.google.android.gms.internal.play_billing.zzb),
 * which the app's billing code calls directly; the billing library itself is a stand-in here
 * (com.android.billingclient.api). Only the members that the app calls.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {
    private zzb() {
    }

    /** verbose log */
    public static void zzj(String tag, String message) {
        Log.v(tag, message);
    }

    /** warning log */
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
