/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
 * Only the members that the app calls. It draws no real ad and reaches no network: loads answer with
 * a loaded ad on the main thread, full-screen ads report shown (then the reward for rewarded kinds)
 * then dismissed, and banner / native views show a plain placeholder.
 */
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in base of the full-screen ad kinds (app open, interstitial, rewarded, rewarded
 * interstitial): show() reports shown, then the reward when a reward listener is given, then
 * dismissed, each posted to the main thread.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private final ResponseInfo responseInfo = StandIn.responseInfo();

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    protected void showStandIn(Activity activity, OnUserEarnedRewardListener rewardListener) {
        StandIn.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        if (rewardListener != null) {
            StandIn.post(() -> rewardListener.onUserEarnedReward(new RewardItem() {
            }));
        }
        StandIn.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Answers a load with the loaded ad on the main thread. */
    protected static <T extends FullScreenAd> void answerLoad(T ad, AdLoadCallback<T> callback) {
        StandIn.post(() -> callback.onAdLoaded(ad));
    }
}
