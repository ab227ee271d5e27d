/*
 * Acts on a Boolean activity result for the activity given at construction, and the mode picks the
 * action. Mode 0 expects a VipActivity and any other mode expects a VipFreeTrialActivity; a
 * mismatched activity throws ClassCastException.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip;

public final class FreeTrialResultHandler
        implements androidx.activity.result.ActivityResultCallback {

    public final BaseVipActivity activity;
    public final int mode;

    public FreeTrialResultHandler(BaseVipActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean isSve = (Boolean) obj;
                VipActivity vipActivity = (VipActivity) this.activity;
                // A true result clicks tvSvip, but only while the binding is non-null.
                if (!isSve) vipActivity.setResult(); else if (vipActivity.getBinding() != null) vipActivity.getBinding().tvSvip.performClick();
                return;
            default:
                Boolean isVip = (Boolean) obj;
                // A false result leaves the screen open.
                if (isVip) ((VipFreeTrialActivity) this.activity).onBackPressed();
                return;
        }
    }
}
