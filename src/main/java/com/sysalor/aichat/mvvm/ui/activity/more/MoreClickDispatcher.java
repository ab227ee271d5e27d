/*
 * Routes a view click to one of seven static handlers spread over activities, dialogs and
 * fragments, chosen by the action number given at construction. One listener class thus serves
 * back arrows, share, update, next and cancel-subscription buttons, with the receiving screen
 * passed in as an untyped target.
 */
package com.sysalor.aichat.mvvm.ui.activity.more;

import android.view.View;

import com.sysalor.aichat.mvvm.ui.activity.setting.ChangeLogoActivity;
import com.sysalor.aichat.mvvm.ui.activity.setting.TextBubbleActivity;
import com.sysalor.aichat.mvvm.ui.dialog.InviteFriendDialog;
import com.sysalor.aichat.mvvm.ui.dialog.version.VersionUpdateDialog;
import com.sysalor.aichat.mvvm.ui.fragment.splash.GuideFragment;
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipUserInfoPlanBFragment;

/**
 * Shared click listener that forwards a click to the handler selected by {@code action} on {@code target}.
 */
public final class MoreClickDispatcher implements View.OnClickListener {
    /**
     * Selects the handler; 0 to 5 map to fixed cases and every other value, negative ones
     * included, falls to the cancel-subscription handler.
     */
    public final int action;
    /**
     * Must be an instance of the class that the chosen case casts to, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public MoreClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MoreActivity.onBackClick((MoreActivity) this.target, view);
                return;
            case 1:
                ChangeLogoActivity.onBackClick((ChangeLogoActivity) this.target, view);
                return;
            case 2:
                TextBubbleActivity.onBackClick((TextBubbleActivity) this.target, view);
                return;
            case 3:
                InviteFriendDialog.onShareClick((InviteFriendDialog) this.target, view);
                return;
            case 4:
                VersionUpdateDialog.onUpdateClick((VersionUpdateDialog) this.target, view);
                return;
            case 5:
                GuideFragment.onNextClick((GuideFragment) this.target, view);
                return;
            default:
                VipUserInfoPlanBFragment.onCancelSubscriptionClicked((VipUserInfoPlanBFragment) this.target, view);
                return;
        }
    }
}
