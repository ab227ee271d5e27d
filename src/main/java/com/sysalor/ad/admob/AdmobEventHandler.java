/*
 * Handles three kinds of callback through one object, casting its two stored references to
 * whatever the invoked callback needs. The rewarded-ad paid event and the earned-reward event are
 * forwarded straight to static methods on AdMobLoader. The a(f_2) callback does the billing work.
 * It records the first product of a Purchase in the client's owned-product store, raises the
 * purchased, VIP and ad-free flags on the state listener if that product was not yet stored, and
 * then notifies the purchase listener.
 */
package com.sysalor.ad.admob;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.interfaces.AdListener;
import com.sysalor.googlepay.client.GoogleBillingClient;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import billing.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import purchase.ProductRepository;
import purchase.PurchaseCallback;
import status.PurchaseHandler;

/**
 * Shared callback target: the two references are interpreted according to the callback that is invoked.
 */
public final class AdmobEventHandler implements OnUserEarnedRewardListener, OnPaidEventListener, j3.b_2, listener.OnSwitchListener {

    /**
     * onPaidEvent casts this to RewardedAd, onUserEarnedReward to AdListener and a(...) to
     * GoogleBillingClient, so a mismatched instance fails with ClassCastException.
     */
    public final Object firstRef;
    /**
     * onPaidEvent casts this to AdResult.SuccessAdResult, onUserEarnedReward to AdMobLoader and
     * a(...) to Purchase.
     */
    public final Object secondRef;

    public AdmobEventHandler(Object firstRef, Object secondRef) {
        this.firstRef = firstRef;
        this.secondRef = secondRef;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdMobLoader.analRewardedVideoValue((RewardedAd) firstRef, (AdResult.SuccessAdResult) secondRef, adValue);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        AdMobLoader.dispatchRewardedInterstitial((AdListener) firstRef, (AdMobLoader) secondRef, rewardItem);
    }

    @Override
    public final void a(f_2 result) {
        GoogleBillingClient billingClient = (GoogleBillingClient) firstRef;
        Purchase purchase = (Purchase) secondRef;

        // Each check throws at once if the value is null, naming the given label in the message.
        Intrinsics.checkNotNullParameter(billingClient, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(result, "it");

        // Recording the product and notifying the listener happen only when result.a is 0; the log
        // line below runs for every result.
        if (result.a == 0) {
            ProductRepository productRepository = billingClient.getOwnedProductStore();

            boolean alreadyRecorded = false;
            // The first element of the list from purchase.b() is the key, so that list must hold
            // at least one String. If the store is null, the product counts as not recorded and
            // the flags are still raised.
            if (productRepository != null && productRepository.hasProduct((String) ((ArrayList) purchase.b()).get(0))) {
                alreadyRecorded = true;
            }

            if (!alreadyRecorded) {
                ProductRepository productRepository2 = billingClient.getOwnedProductStore();
                if (productRepository2 != null) {
                    productRepository2.saveProduct((String) ((ArrayList) purchase.b()).get(0));
                }

                // The listener is fetched again before each setter, and a null listener skips only
                // that flag.
                PurchaseHandler purchaseHandler = billingClient.getSubscriptionStateListener();
                if (purchaseHandler != null) {
                    purchaseHandler.setPurchased(true);
                }
                PurchaseHandler purchaseHandler2 = billingClient.getSubscriptionStateListener();
                if (purchaseHandler2 != null) {
                    purchaseHandler2.setVip(true);
                }
                PurchaseHandler purchaseHandler3 = billingClient.getSubscriptionStateListener();
                if (purchaseHandler3 != null) {
                    purchaseHandler3.setAdFree(true);
                }
            }

            // This runs even when the product was already recorded, so a repeated confirmation
            // still reaches the listener with 0, result.b and purchase.a.
            PurchaseCallback purchaseCallback = billingClient.getPurchaseListener();
            if (purchaseCallback != null) {
                purchaseCallback.onPurchases(0, result.b, purchase.a);
            }
        }
        Logger.log("确认交易信息 : responseCode =  " + result.a + "message : " + result.b);
    }
}
