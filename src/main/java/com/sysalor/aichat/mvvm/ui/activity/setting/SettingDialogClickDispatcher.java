/*
 * Routes a click to one of five static handlers chosen by action: the text-bubble save button, two
 * dialog confirmations, a permission refusal and cancelling a subscription on a fragment. The
 * target is cast to the class of the chosen case.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import android.view.View;

import com.sysalor.aichat.mvvm.ui.dialog.CommonTipsDialog;
import com.sysalor.aichat.mvvm.ui.dialog.NoNetWorkDialog;
import com.sysalor.aichat.mvvm.ui.dialog.permission.RequestPermissionDialog;
import com.sysalor.aichat.mvvm.ui.fragment.vip.SvipUserInfoFragment;

/**
 * Shared click listener that forwards a click to the handler selected by {@code action} on {@code target}.
 */
public final class SettingDialogClickDispatcher implements View.OnClickListener {
    /**
     * TextBubbleActivity.initView uses action 0 for its save button; any value outside 0 to 3
     * reaches the subscription-cancel handler.
     */
    public final int action;
    public final Object target;

    public SettingDialogClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TextBubbleActivity.onSaveClick((TextBubbleActivity) this.target, view);
                return;
            case 1:
                CommonTipsDialog.onSureClick((CommonTipsDialog) this.target, view);
                return;
            case 2:
                NoNetWorkDialog.onGotItClick((NoNetWorkDialog) this.target, view);
                return;
            case 3:
                RequestPermissionDialog.onRefuseClicked((RequestPermissionDialog) this.target, view);
                return;
            default:
                SvipUserInfoFragment.onCancelSubscriptionClick((SvipUserInfoFragment) this.target, view);
                return;
        }
    }
}
