package dispatcher;

import android.view.View;

import com.sysalor.aichat.mvvm.ui.dialog.permission.AppSettingDialog;
import com.sysalor.aichat.mvvm.ui.dialog.version.VersionUpdateDialog;

/**
 * Shared click listener of the dialogs that forwards a click to the handler selected by
 * {@code action} on {@code target}.
 */
public final class DialogClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 3:
                AppSettingDialog.onNegativeClick((AppSettingDialog) this.target, view);
                return;
            default:
                VersionUpdateDialog.onCloseClick((VersionUpdateDialog) this.target, view);
                return;
        }
    }
}
