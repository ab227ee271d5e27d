/*
 * Acts on a Boolean activity result only when it is true: mode 0 calls showSvipUserInfo on a
 * VipActivity, and any other mode calls setResult on a VipPropagandaActivity. The cast runs only
 * on a true result, so a mismatched activity throws ClassCastException only then.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip;

public final class VipRedeemPropagandaResultHandler
        implements androidx.activity.result.ActivityResultCallback {

    public final BaseVipActivity activity;
    public final int mode;

    public VipRedeemPropagandaResultHandler(BaseVipActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean isSve = (Boolean) obj;
                if (isSve) ((VipActivity) this.activity).showSvipUserInfo();
                return;
            default:
                Boolean isVip = (Boolean) obj;
                if (isVip) ((VipPropagandaActivity) this.activity).setResult();
                return;
        }
    }
}
