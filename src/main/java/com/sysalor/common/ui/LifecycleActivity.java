/*
 * Base activity that forwards pause, resume and destroy to the ad helpers in AdExtKt. When a
 * subclass opts in through registerLifecycle(), it also finishes itself on receiving the
 * Action.ACTION_DESTROY broadcast. The receiver is registered in onCreate and unregistered in
 * onDestroy only under that same opt-in, so registerLifecycle() must return the same value on both
 * calls.
 */
package com.sysalor.common.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sysalor.common.ad.AdExtKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LifecycleActivity extends AppCompatActivity {

    @Nullable
    private BroadcastReceiver lifecycleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            // The hash comparison is only a quick pre-check; the equals test on the action string
            // decides.
            if (action != null && action.hashCode() == -358338831 && action.equals("action_destroy")) {
                LifecycleActivity.this.finish();
            }
        }
    };

    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (registerLifecycle()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Action.ACTION_DESTROY);
            ContextCompat.registerReceiver(this, lifecycleReceiver, intentFilter, 4);
        }
    }

    /**
     * Wraps the action in a bare Intent; sending Action.ACTION_DESTROY finishes each opted-in
     * LifecycleActivity that receives it.
     */
    public final void sendBroadcast(@NotNull String str) {
        sendBroadcast(new Intent(str));
    }

    @Override
    public void onDestroy() {
        BroadcastReceiver broadcastReceiver = lifecycleReceiver;
        if (broadcastReceiver != null) {
            if (registerLifecycle()) {
                unregisterReceiver(broadcastReceiver);
            }
            // Nulling the field makes a repeated onDestroy skip unregistering.
            lifecycleReceiver = null;
        }
        AdExtKt.destroyAd(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AdExtKt.pauseAd(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        AdExtKt.resumeAd(this);
        super.onResume();
    }

    public boolean registerLifecycle() {
        return false;
    }
}
