/*
 * Shows a non-cancelable dialog with a transparent window background while a version check runs,
 * with a close icon as the only way out. Pressing close dismisses the dialog and sets the static
 * isCancel to true, and initView resets it to false each time the view is built. The flag
 * therefore tells whether the most recently built instance was closed by the user.
 */
package com.sysalor.aichat.mvvm.ui.dialog.version;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.activity.setting.SettingClickDispatcher;
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

public final class CheckingVersionDialog extends BaseDialogFragment {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final String TAG = "CheckingVersionDialog";
    /**
     * Static, so it is shared by every instance in the process rather than kept per dialog.
     */
    public static boolean isCancel;

    /**
     * The dialog is dismissed first and the flag is set to true after that.
     */
    private static final void initView$lambda_0(CheckingVersionDialog this$0, View view) {
        this$0.dismiss();
        isCancel = true;
    }

    public static final class Companion {
    }

    @Override
    public void initView(@NotNull View rootView) {
        Window window2;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With both calls, neither back press nor an outside touch closes the dialog. Only the
            // close icon does.
            dialog.setCancelable(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        Dialog dialog3 = getDialog();
        if (!(dialog3 == null || (window2 = dialog3.getWindow()) == null)) {
            // Color 0 is fully transparent, so only what the layout itself draws is visible.
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Reset on every view build, so a previous instance's cancel does not carry over.
        isCancel = false;
        ((ImageView) rootView.findViewById(R.id.iv_close)).setOnClickListener(new SettingClickDispatcher(this, 4));
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_checking_version;
    }

    /**
     * Static entry point for the close icon that forwards to the close handler.
     */
    public static void onCloseClick(CheckingVersionDialog checkingVersionDialog, View view) {
        initView$lambda_0(checkingVersionDialog, view);
    }
}
