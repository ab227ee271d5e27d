/*
 * Acts on a Boolean activity result only when it is true: mode 0 calls onBackPressed on an
 * SvipFreeTrialActivity, and any other mode calls showVipUserInfo on a VipActivity. A false result
 * skips the cast, but a true result with a mismatched activity throws ClassCastException.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip;

public final class VipRedeemResultHandler
        implements androidx.activity.result.ActivityResultCallback {

    public final BaseVipActivity activity;
    public final int mode;

    public VipRedeemResultHandler(BaseVipActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean isSve = (Boolean) obj;
                if (isSve) ((SvipFreeTrialActivity) this.activity).onBackPressed();
                return;
            default:
                Boolean isVip = (Boolean) obj;
                if (isVip) ((VipActivity) this.activity).showVipUserInfo();
                return;
        }
    }
}
