/*
 * Checks and requests Android runtime permissions for a small set of logical names ("storage",
 * "write_storage", "record_audio", "camera", "notification") and reports the outcome through
 * granted or refused callbacks. getRequiredPermissions maps each name to concrete Manifest
 * permissions for the running SDK level, and a matching check decides whether the request can be
 * skipped. When a permission is not yet held, the request goes through
 * RxPermissions.requestEachCombined. Its single combined result leads to one of three paths:
 * granted, a rationale dialog, or a dialog offering the app's settings page. The Activity and
 * Fragment overloads share this flow and differ only in the RxPermissions host and the fragment
 * manager they use.
 */
package com.sysalor.aichat.utils.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.mvvm.ui.dialog.permission.AppSettingDialog
import com.sysalor.aichat.mvvm.ui.dialog.permission.RequestPermissionDialog
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import permissions.PermissionListener

/**
 * Holds no state; every call builds its own RxPermissions instance from the given host.
 */
object PermissionUtil {
    /**
     * Activity entry point. A name that is already granted or not recognised calls granted
     * synchronously and requests nothing; otherwise one system request is made and its result is
     * handled asynchronously.
     */
    @JvmStatic
    fun requestPermission(
        caller: AppCompatActivity,
        bean: PermissionBean,
        granted: () -> Unit,
        refused: () -> Unit
    ) {
        // isPermissionGranted and getRequiredPermissions agree case by case, so the request below
        // is only reached with a non-empty array. For example, "notification" below API 33 returns
        // true here and never asks.
        if (isPermissionGranted(caller, bean.permissionName)) {
            granted.invoke()
            return
        }
        requestPermissionsFromActivity(
            caller,
            object : PermissionListener {
                // requestEachCombined merges all requested permissions into one Permission. For
                // "storage" on API 33+, granted is true only when both media permissions are
                // granted, and the rationale flag is set if any denied one still allows a
                // rationale.
                override fun permission(permission: Permission) {
                    if (permission.granted) {
                        granted.invoke()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied but not permanently: the dialog is built from the bean and given
                        // both callbacks, so the caller's granted or refused is driven by that
                        // dialog.
                        val dialog = RequestPermissionDialog.newInstance(bean)
                        dialog.onGranted = { granted.invoke() }
                        dialog.onRefused = { refused.invoke() }
                        dialog.show(caller.supportFragmentManager, "RequestPermissionDialog")
                    } else {
                        // Denied permanently: offer to open the app's settings page
                        val dialog = AppSettingDialog()
                        val bundle = Bundle()
                        // The tips text is passed as the Int bean.desc under the key "tips" in the
                        // fragment arguments, which are kept when the dialog is recreated.
                        bundle.putInt("tips", bean.desc)
                        dialog.arguments = bundle
                        // refused runs right after the settings screen is launched, without
                        // waiting for its result, so the caller hears refused even if the user
                        // then enables the permission there.
                        dialog.onPositiveListener = {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.fromParts("package", caller.packageName, null)
                            caller.startActivityForResult(intent, 2000)
                            refused.invoke()
                        }
                        // Dismissing the settings offer counts as a refusal.
                        dialog.onNegativeListener = { refused.invoke() }
                        dialog.show(caller.supportFragmentManager, "AppSettingDialog")
                    }
                }
            },
            *getRequiredPermissions(bean.permissionName)
        )
    }

    /**
     * Same flow as the Activity overload, but RxPermissions is hosted on the fragment and dialogs
     * use parentFragmentManager. The grant check is written inline because isPermissionGranted
     * only accepts a FragmentActivity, so its branches must be kept in step with
     * isPermissionGranted and getRequiredPermissions.
     */
    @JvmStatic
    fun requestPermission(
        caller: Fragment,
        bean: PermissionBean,
        granted: () -> Unit,
        refused: () -> Unit
    ) {
        if (when (bean.permissionName) {
                "storage" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        RxPermissions(caller).isGranted(Manifest.permission.READ_MEDIA_IMAGES) &&
                                RxPermissions(caller).isGranted(Manifest.permission.READ_MEDIA_VIDEO)
                    } else {
                        RxPermissions(caller).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }

                "write_storage" -> {
                    // From API 30 write_storage counts as held, matching the empty array that
                    // getRequiredPermissions returns for that name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        true
                    } else {
                        RxPermissions(caller).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }

                "record_audio" -> {
                    RxPermissions(caller).isGranted(Manifest.permission.RECORD_AUDIO)
                }

                "camera" -> {
                    RxPermissions(caller).isGranted(Manifest.permission.CAMERA)
                }

                "notification" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        RxPermissions(caller).isGranted(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        true
                    }
                }

                else -> true
            }
        ) {
            granted.invoke()
            return
        }
        requestPermissionsFromFragment(
            caller,
            object : PermissionListener {
                override fun permission(permission: Permission) {
                    if (permission.granted) {
                        granted.invoke()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        val dialog = RequestPermissionDialog.newInstance(bean)
                        dialog.onGranted = { granted.invoke() }
                        dialog.onRefused = { refused.invoke() }
                        dialog.show(caller.parentFragmentManager, "RequestPermissionDialog")
                    } else {
                        // Denied permanently: offer to open the app's settings page
                        val dialog = AppSettingDialog()
                        val bundle = Bundle()
                        bundle.putInt("tips", bean.desc)
                        dialog.arguments = bundle
                        // The settings screen is started from the fragment itself with request
                        // code 2000, and refused again fires immediately after the launch.
                        dialog.onPositiveListener = {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            val context = caller.context
                            intent.data = Uri.fromParts("package", context?.packageName, null)
                            caller.startActivityForResult(intent, 2000)
                            refused.invoke()
                        }
                        dialog.onNegativeListener = { refused.invoke() }
                        dialog.show(caller.parentFragmentManager, "AppSettingDialog")
                    }
                }
            },
            *getRequiredPermissions(bean.permissionName)
        )
    }

    /**
     * 只有在权限授权后执行逻辑，本次被拒后，下次再请求时，还是会再次申请权限
     */
    @JvmStatic
    fun requestPermissionGrantedOnly(
        activity: AppCompatActivity,
        bean: PermissionBean,
        granted: () -> Unit
    ) {
        // refused is a no-op, so a denial only shows whichever dialog applies and nothing else
        // reaches the caller; the next call asks again.
        requestPermission(
            caller = activity,
            bean = bean,
            granted = granted,
            refused = {}
        )
    }

    /**
     * Fragment counterpart of the grant-only request, with the same empty refused callback.
     */
    @JvmStatic
    fun requestPermissionGrantedOnly(fragment: Fragment, bean: PermissionBean, granted: () -> Unit) {
        requestPermission(
            caller = fragment,
            bean = bean,
            granted = granted,
            refused = {}
        )
    }

    /**
     * Returns true without any check for names it does not recognise and for names that need no
     * permission on the running SDK (write_storage on API 30+, notification below API 33). For
     * storage on API 33+, both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted; below that,
     * WRITE_EXTERNAL_STORAGE alone decides.
     */
    fun isPermissionGranted(context: FragmentActivity, permissionName: String): Boolean =
        when (permissionName) {
            "storage" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    RxPermissions(context).isGranted(Manifest.permission.READ_MEDIA_IMAGES) &&
                            RxPermissions(context).isGranted(Manifest.permission.READ_MEDIA_VIDEO)
                } else {
                    RxPermissions(context).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            "write_storage" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    true
                } else {
                    RxPermissions(context).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            "record_audio" -> {
                RxPermissions(context).isGranted(Manifest.permission.RECORD_AUDIO)
            }

            "camera" -> {
                RxPermissions(context).isGranted(Manifest.permission.CAMERA)
            }

            "notification" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    RxPermissions(context).isGranted(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    true
                }
            }

            else -> true
        }

    /**
     * Maps a logical name to the Manifest permissions to request. An empty array means there is
     * nothing to ask for, and it lines up with isPermissionGranted returning true for the same
     * name and SDK.
     */
    fun getRequiredPermissions(permissionName: String): Array<String> =
        when (permissionName) {
            "storage" -> {
                // API 33 replaced broad storage access with per-media permissions, so images and
                // videos are requested together and reported as one combined result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            "write_storage" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    arrayOf()
                } else {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            "record_audio" -> {
                arrayOf(Manifest.permission.RECORD_AUDIO)
            }

            "camera" -> {
                arrayOf(Manifest.permission.CAMERA)
            }

            "notification" -> {
                // POST_NOTIFICATIONS exists only from API 33; on older versions notifications need
                // no runtime permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    arrayOf()
                }
            }

            else -> arrayOf()
        }

    /**
     * 请求通知权限，且要在执行逻辑前确保一定有通知权限
     */
    fun requestNotificationPermission(activity: FragmentActivity, granted: () -> Unit) {
        // Already held, which is always the case below API 33, so granted runs synchronously.
        if (isPermissionGranted(activity, "notification")) {
            granted.invoke()
        } else {
            // The result goes to PermissionResultHandler with granted and two empty lambdas rather
            // than through the dialog flow used by requestPermission.
            requestPermissionsFromActivity(
                activity,
                PermissionResultHandler(granted, {}, {}),
                *getRequiredPermissions("notification")
            )
        }
    }


    /**
     * Subscribes to requestEachCombined, which emits one Permission combining all given names, and
     * forwards it to the listener. The returned Disposable is the caller's to keep or dispose.
     */
    fun requestPermissionsFromFragment(
        fragment: Fragment,
        listener: PermissionListener,
        vararg permissions: String
    ): Disposable {
        return RxPermissions(fragment)
            .requestEachCombined(*permissions)
            .subscribe {
                listener.permission(it)
            }
    }

    /**
     * Activity-hosted twin of requestPermissionsFromFragment, with the same combined emission and
     * the same Disposable handling.
     */
    fun requestPermissionsFromActivity(
        activity: FragmentActivity,
        listener: PermissionListener,
        vararg permissions: String
    ): Disposable {
        return RxPermissions(activity)
            .requestEachCombined(*permissions)
            .subscribe {
                listener.permission(it)
            }
    }
}
