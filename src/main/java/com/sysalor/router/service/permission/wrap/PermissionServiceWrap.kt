/*
 * Forwards camera and storage permission requests to a PermissionService that is loaded once, on
 * first access. The calls can come from either an AppCompatActivity or a Fragment, and the
 * overloads differ only in which host type they pass through.
 */
package com.sysalor.router.service.permission.wrap

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.permission.PermissionService

object PermissionServiceWrap {
    /**
     * The renamed getter avoids a JVM signature clash with the public getService() function.
     */
    @get:JvmName("lazyService") private val service by lazy {
        AutoServiceUtil.load(PermissionService::class.java)
    }

    fun requestCameraPermission(
        activity: AppCompatActivity,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        // When no service is loaded, neither granted nor refuse is invoked, so a caller waiting on
        // one of them gets no answer.
        getService()?.requestCameraPermission(activity, granted, refuse)
    }

    fun requestWriteExternalStoragePermission(
        activity: AppCompatActivity,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        getService()?.requestWriteExternalStoragePermission(activity, granted, refuse)
    }

    fun requestCameraPermission(
        activity: Fragment,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        getService()?.requestCameraPermission(activity, granted, refuse)
    }

    fun requestWriteExternalStoragePermission(
        activity: Fragment,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        getService()?.requestWriteExternalStoragePermission(activity, granted, refuse)
    }

    fun getService() = service

}
