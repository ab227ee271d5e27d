package com.sysalor.router.service.permission;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import v7.Function0;

/**
 * Contract for requesting camera or external-storage write permission from an activity or fragment
 * host. Each request reports through exactly one of two no-argument callbacks, success or error.
 * Each permission has overloads so fragments and activities can call it directly.
 */
public interface PermissionService {
    void requestCameraPermission(@NotNull AppCompatActivity activity, @NotNull Function0<Unit> successCallback, @NotNull Function0<Unit> errorCallback);

    void requestCameraPermission(@NotNull Fragment fragment, @NotNull Function0<Unit> successCallback, @NotNull Function0<Unit> errorCallback);

    void requestWriteExternalStoragePermission(@NotNull AppCompatActivity activity, @NotNull Function0<Unit> successCallback, @NotNull Function0<Unit> errorCallback);

    void requestWriteExternalStoragePermission(@NotNull Fragment fragment, @NotNull Function0<Unit> successCallback, @NotNull Function0<Unit> errorCallback);
}
