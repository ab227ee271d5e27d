/*
 * Routes the outcome of one RxPermissions request to one of three callbacks supplied at
 * construction: granted, rationale or denied. The branch order matters, because a granted result
 * is handled before the rationale flag is ever read.
 */
package com.sysalor.aichat.utils.permission;

import com.tbruyelle.rxpermissions2.Permission;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import permissions.PermissionListener;

import v7.Callback;

public final class PermissionResultHandler implements PermissionListener {
    public final Callback<Unit> onGranted;
    public final Callback<Unit> onRationale;
    public final Callback<Unit> onDenied;

    @Override
    // permissions.PermissionListener
    public void permission(@NotNull Permission result) {
        if (result.granted) {
            onGranted.invoke();
        } else if (result.shouldShowRequestPermissionRationale) {
            onRationale.invoke();
        } else {
            onDenied.invoke();
        }
    }

    public PermissionResultHandler(Callback<Unit> onGranted, Callback<Unit> onRationale, Callback<Unit> onDenied) {
        this.onGranted = onGranted;
        this.onRationale = onRationale;
        this.onDenied = onDenied;
    }
}
