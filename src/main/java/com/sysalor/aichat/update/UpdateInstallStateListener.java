/*
 * Reacts to in-app update install states and reads and writes fields on the owning
 * UpdateServiceImpl. On downloading, it shows a background-download toast once, guarded by
 * checkedToday, and passes a listener block with GlobalScope to f_2.a. On downloaded, it shows
 * VersionUpdateDialog when the fragment manager can still be reached, then passes a second block
 * the same way. On installed, it passes a third block.
 */
package com.sysalor.aichat.update;

import androidx.fragment.app.FragmentManager;

import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.ui.dialog.version.VersionUpdateDialog;
import com.sysalor.common.R;
import com.sysalor.common.util.ToastUtil;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.lang.ref.Reference;

import kotlinx.coroutines.f_2;
import kotlinx.coroutines.GlobalScope;

public final class UpdateInstallStateListener implements InstallStateUpdatedListener {
    public final UpdateServiceImpl service;

    public UpdateInstallStateListener(UpdateServiceImpl updateServiceImpl) {
        this.service = updateServiceImpl;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        UpdateServiceImpl updateService = this.service;
        // 2: downloading, 11: downloaded, 4: installed
        if (state.installStatus() == 2) {
            // The flag is set here, so later downloading callbacks skip both the toast and the
            // block for as long as it stays true.
            if (!updateService.checkedToday) {
                updateService.checkedToday = true;
                ToastUtil.shortCenter(App.Companion.getInstance().getString(R.string.update_lib_download_in_background));
                f_2.a(GlobalScope.INSTANCE, null, null, new UpdateServiceImpl$listener$1$1(null), 3);
            }
        } else if (state.installStatus() == 11) {
            // If the reference is absent or already cleared, the dialog is skipped, but the block
            // below still runs.
            Reference<FragmentManager> reference = updateService.fragmentManagerRef;
            if (reference != null) {
                FragmentManager fragmentManager = reference.get();
                if (fragmentManager != null) {
                    new VersionUpdateDialog().show(fragmentManager);
                }
            }
            f_2.a(GlobalScope.INSTANCE, null, null, new UpdateServiceImpl$listener$1$3(null), 3);
        } else if (state.installStatus() == 4) {
            f_2.a(GlobalScope.INSTANCE, null, null, new UpdateServiceImpl$listener$1$4(null), 3);
        }
    }
}
