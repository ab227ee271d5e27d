/*
 * Runs Play in-app updates. register and unregister attach the one installStateListener to
 * AppUpdateManager, so download progress reaches it only between those calls. launchUpdate and
 * checkUpdateWithoutDownload both go through check, which stores the fragment manager weakly and
 * asks for appUpdateInfo; the success and failure listeners decide what follows. checkUpdate and
 * resumeUpdate only offer VersionUpdateDialog once a download has finished, and complete asks Play
 * to install it.
 */
package com.sysalor.aichat.update

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.auto.service.AutoService
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.dialog.version.CheckingVersionDialog
import com.sysalor.aichat.mvvm.ui.dialog.version.VersionUpdateDialog
import kotlin.jvm.internal.Ref
import update.UpdateService
import java.lang.ref.WeakReference

/**
 * Play in-app updates: checks through AppUpdateManager (UpdateCheckSuccessListener and
 * UpdateCheckFailureListener act on the answer), follows the download with
 * UpdateInstallStateListener and offers the install once the download has finished.
 */
@AutoService(UpdateService::class)
class UpdateServiceImpl : UpdateService {
    /** Set once the "downloading in background" toast was shown. */
    @JvmField
    var checkedToday = false

    /** Where the install dialog is shown when the download finishes. */
    @JvmField
    var fragmentManagerRef: WeakReference<FragmentManager>? = null

    /**
     * Created on first access from the application context that App.getApp() returns.
     */
    private val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(App.getApp()) }

    /**
     * A single instance, so unregister removes the same object that register added.
     */
    private val installStateListener = UpdateInstallStateListener(this)

    override fun register() {
        appUpdateManager.registerListener(installStateListener)
    }

    override fun unregister() {
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun launchUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>, fragmentManager: FragmentManager?) {
        // An empty Ref means no checking dialog is shown on this path.
        check(launcher, fragmentManager, Ref.ObjectRef())
    }

    override fun checkUpdateWithoutDownload(launcher: ActivityResultLauncher<IntentSenderRequest>, fragmentManager: FragmentManager) {
        val loadingDialog = Ref.ObjectRef<CheckingVersionDialog?>()
        // The dialog is shown before the request starts, and its Ref travels to both listeners.
        loadingDialog.element = CheckingVersionDialog().also { it.show(fragmentManager) }
        check(launcher, fragmentManager, loadingDialog)
    }

    private fun check(
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        fragmentManager: FragmentManager?,
        loadingDialog: Ref.ObjectRef<CheckingVersionDialog?>
    ) {
        // A null manager keeps the earlier reference rather than clearing it.
        if (fragmentManager != null) fragmentManagerRef = WeakReference(fragmentManager)
        // Taken just before the request and handed to both listeners.
        val startTime = System.currentTimeMillis()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(UpdateCheckSuccessListener(startTime, loadingDialog, fragmentManager, this, launcher))
            .addOnFailureListener(UpdateCheckFailureListener(startTime, loadingDialog, fragmentManager))
    }

    override fun checkUpdate(fragmentManager: FragmentManager) {
        fragmentManagerRef = WeakReference(fragmentManager)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                VersionUpdateDialog().show(fragmentManager)
            }
        }
    }

    override fun resumeUpdate(fragmentManager: FragmentManager) {
        // Resuming does the same check as checkUpdate.
        checkUpdate(fragmentManager)
    }

    override fun complete() {
        appUpdateManager.completeUpdate()
    }
}
