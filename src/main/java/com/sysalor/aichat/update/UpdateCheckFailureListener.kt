/*
 * Handles a failed update check. The checking dialog closes no earlier than 500 ms after
 * startTime. Then, unless the user cancelled, a toast appears only when fragmentManager is
 * non-null, which marks a manual check. The dialog is read through a Ref.ObjectRef, so whichever
 * dialog is in element at failure time is the one dismissed.
 */
package com.sysalor.aichat.update

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.dialog.version.CheckingVersionDialog
import com.sysalor.common.R
import com.sysalor.common.util.ToastUtil
import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref

class UpdateCheckFailureListener(
    val startTime: Long,
    val loadingDialog: Ref.ObjectRef<CheckingVersionDialog?>,
    val fragmentManager: FragmentManager?
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        val elapsedTime = System.currentTimeMillis() - startTime
        // Example: a failure after 200 ms posts the dismiss 300 ms later. The cancel check runs
        // in both cases.
        if (elapsedTime >= 500) {
            loadingDialog.element?.dismiss()
            // 已手动点击取消
            if (CheckingVersionDialog.isCancel) {
                return
            }
        } else {
            // 最少保留500毫秒
            val dismissTime = 500 - elapsedTime
            // Posting to the main looper runs the delayed dismiss on the UI thread, whatever
            // thread delivers onFailure.
            Handler(Looper.getMainLooper()).postDelayed(
                { loadingDialog.element?.dismiss() }, dismissTime
            )
            // 已手动点击取消
            if (CheckingVersionDialog.isCancel) {
                return
            }
        }
        //如果为手动（弹Toast），否则（不弹Toast）
        fragmentManager ?: return
        ToastUtil.shortCenter(App.getApp().getString(R.string.update_lib_default_toast))
    }
}
