/*
 * Shows a no-network notice that the back button and outside touches cannot cancel. initView
 * switches off both kinds of cancelling and gives the window a transparent background. It also
 * sets a listener on the got-it view, and handleGotItClick dismisses the dialog. Unlike the other
 * dialogs here, these window settings are applied in initView rather than in onStart.
 */
package com.sysalor.aichat.mvvm.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.activity.setting.SettingDialogClickDispatcher;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NoNetWorkDialog extends BaseDialogFragment {

    @NotNull
    public static final String TAG = "NoNetWorkDialog";

    @NotNull
    public static final CompanionObject Companion = new CompanionObject();

    public static final class CompanionObject {
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_no_network;
    }

    @Override
    public void initView(@NotNull View rootView) {
        Window window;
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Each setting is skipped when getDialog() returns null at this point.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        Dialog dialog3 = getDialog();
        if (!(dialog3 == null || (window = dialog3.getWindow()) == null)) {
            // ColorDrawable(0) is fully transparent and replaces the window's default background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        ((TextView) rootView.findViewById(R.id.tv_got_it)).setOnClickListener(new SettingDialogClickDispatcher(this, 2));
    }

    public static void onGotItClick(NoNetWorkDialog this$0, View v) {
        handleGotItClick(this$0,v);
    }

    /**
     * Dismisses only; no callback is offered to the caller.
     */
    private static final void handleGotItClick(NoNetWorkDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

}
