package com.sysalor.aichat.mvvm.ui.activity.vip;

/**
 * Mode 0 expects a VipActivity and reports a VIP free-trial result. Any other mode expects a
 * VipPropagandaActivity. A mismatched activity throws ClassCastException.
 */
public final class FreeTrialPropagandaResultHandler
        implements androidx.activity.result.ActivityResultCallback {

    public final BaseVipActivity activity;
    public final int mode;

    public FreeTrialPropagandaResultHandler(BaseVipActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean isSve = (Boolean) obj;
                VipActivity$showFreeTrail$1.onVipFreeTrialResult((VipActivity) this.activity, isSve);
                return;
            default:
                Boolean isVip = (Boolean) obj;
                VipPropagandaActivity$showFreeTrail$1.onFreeTrialResult((VipPropagandaActivity) this.activity, isVip);
                return;
        }
    }
}
