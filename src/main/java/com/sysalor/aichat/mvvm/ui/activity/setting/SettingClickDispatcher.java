/*
 * Routes a click to one of five static handlers on a crop activity, the language settings screen
 * and three dialogs, chosen by the action number. The target must be of the class that case casts
 * to, or onClick throws ClassCastException.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import android.view.View;

import com.sysalor.aichat.mvvm.ui.dialog.CommonTipsDialog;
import com.sysalor.aichat.mvvm.ui.dialog.permission.AppSettingDialog;
import com.sysalor.aichat.mvvm.ui.dialog.version.CheckingVersionDialog;

/**
 * Shared click listener that forwards a click to the handler selected by {@code action} on {@code target}.
 */
public final class SettingClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 3 select fixed cases; any other value, negative ones included, closes the
     * version-checking dialog.
     */
    public final int action;
    public final Object target;

    public SettingClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CropActivity.onReplaceIconClick((CropActivity) this.target, view);
                return;
            case 1:
                SettingLanguageActivity.onBackClick((SettingLanguageActivity) this.target, view);
                return;
            case 2:
                CommonTipsDialog.onCancelClick((CommonTipsDialog) this.target, view);
                return;
            case 3:
                AppSettingDialog.onPositiveClick((AppSettingDialog) this.target, view);
                return;
            default:
                CheckingVersionDialog.onCloseClick((CheckingVersionDialog) this.target, view);
                return;
        }
    }
}
