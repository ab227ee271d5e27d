/*
 * Handles a finished Play in-app update check. It keeps the checking dialog up for at least 500 ms
 * and stops if the user cancelled. It then records that today's check ran and branches on update
 * availability. Toasts and the install dialog need a non-null fragmentManager, which marks a
 * manual check, except the background-download toast.
 */
package com.sysalor.aichat.update

import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.dialog.version.CheckingVersionDialog
import com.sysalor.aichat.mvvm.ui.dialog.version.VersionUpdateDialog
import com.sysalor.common.R
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.jvm.internal.Ref

class UpdateCheckSuccessListener(
    val startTime: Long,
    val loadingDialog: Ref.ObjectRef<CheckingVersionDialog?>,
    val fragmentManager: FragmentManager?,
    val owner: UpdateServiceImpl,
    val launcher: ActivityResultLauncher<IntentSenderRequest>
) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) {
        // The listener is typed OnSuccessListener<Any?>, so the result is cast to AppUpdateInfo
        // here.
        val appUpdateInfo = o as AppUpdateInfo
        val elapsedTime = System.currentTimeMillis() - startTime
        // Example: a result after 120 ms keeps the loading dialog up for 380 ms more. Both paths
        // check the cancel flag.
        if (elapsedTime >= 500) {
            loadingDialog.element?.dismiss()
            // 已手动点击取消
            if (CheckingVersionDialog.isCancel) {
                return
            }
        } else {
            // 已手动点击取消
            if (CheckingVersionDialog.isCancel) {
                return
            }
            // 最少保留500毫秒
            val dismissTime = 500 - elapsedTime
            Handler(Looper.getMainLooper()).postDelayed(
                { loadingDialog.element?.dismiss() }, dismissTime
            )
        }
        val updateAvailability = appUpdateInfo.updateAvailability()
        // This is set before branching, so every uncancelled successful check counts whatever the
        // availability.
        SPUtil.setSP("app_version_today_check", true)  // 今天已经询问检查过更新
        when (updateAvailability) {
            UpdateAvailability.UPDATE_AVAILABLE -> {
                SPUtil.setSP("app_version_new", true) // 有更新但未下载更新

                val appUpdateManager = AppUpdateManagerFactory.create(App.getApp())
                // FLEXIBLE lets the app stay usable while the update downloads, and the Play
                // update screen's result returns through the launcher supplied by the caller.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    launcher,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
            }
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                // trackDownloadFinish sets this flag and trackInstallSuccess clears it, so true
                // means a downloaded package is waiting to be installed.
                if (SPUtil.getSP("app_download_finish", false)) {
                    //如果为手动（弹弹窗），否则（不弹弹窗）
                    fragmentManager ?: return
                    VersionUpdateDialog().show(fragmentManager) // 弹框提示安装
                } else {
                    // 后台已经自动开始下载更新，提示开始下载
                    val appUpdateManager = AppUpdateManagerFactory.create(App.getApp())
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        IntentSenderForResultStarter { _, _, _, _, _, _, _ -> },
                        0
                    )
                    // This toast has no fragmentManager guard, so it shows for automatic checks
                    // too.
                    ToastUtil.shortCenter(App.getApp().getString(R.string.update_lib_download_in_background))
                }
            }
            else -> {
                // This branch covers UPDATE_NOT_AVAILABLE and UNKNOWN, and both clear the
                // new-version flag.
                SPUtil.setSP("app_version_new", false) // 没有更新
                //如果为手动（弹Toast），否则（不弹Toast）
                fragmentManager ?: return
                ToastUtil.shortCenter(App.getApp().getString(R.string.update_lib_default_toast))
            }
        }
    }
}
