/*
 * Registers a broadcast receiver. When zan.zaa() is true, it uses the overload that takes a flags
 * argument; otherwise it uses the plain two-argument overload.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import u.b_2;

public final class zao extends b_2 {
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (zan.zaa()) {
            return context.registerReceiver(receiver, filter, zan.zaa() ? 2 : 0);
        }
        return context.registerReceiver(receiver, filter);
    }
}
