/*
 * One class implements four SDK callback interfaces plus a download helper, and each method casts
 * the three constructor values to its own types. An instance serves one role, so the caller must
 * pass values in the order and types that role's method expects, or that method throws
 * ClassCastException. Billing results are sorted, native ads and Continuation results are
 * forwarded, and consent updates open the UMP form.
 */
package com.sysalor.ad.admob.requestAd

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.bumptech.glide.Glide
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.sysalor.aichat.application.App
import com.sysalor.common.util.FileUtil
import com.sysalor.googlepay.client.GoogleBillingClient
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import consent.ConsentDismissListener
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Shared callback; what the three captured values hold depends on which callback method is invoked.
 */
class CapturedStateListener(
    val firstCaptured: Any?,
    val secondCaptured: Any?,
    val thirdCaptured: Any?
) : NativeAd.OnNativeAdLoadedListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    PurchasesResponseListener,
    Continuation<Any?, Any?> {

    /**
     * Expects an IntRef counter, the billing client and a mutable purchase list. The counter is
     * raised even when the response code is not 0 (OK), so it counts every finished query, failed
     * ones included.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        val code = firstCaptured as Ref.IntRef
        val googleBillingClient = secondCaptured as GoogleBillingClient
        val purchases = thirdCaptured as ArrayList<Purchase>
        if (billingResult.responseCode == 0) {
            for (purchase in purchaseList) {
                // Only the first product id of each purchase is checked. Subscriptions and
                // non-consumables are kept; anything else is consumed and skipped, so
                // [subscription, consumable] leaves only the subscription in purchases. With
                // ownedProductStore null, both checks are false and the purchase is treated as
                // consumable.
                val isSubscription =
                    googleBillingClient.ownedProductStore?.isSubscription(purchase.products[0]) == true
                if (!isSubscription) {
                    val isNonConsumable =
                        googleBillingClient.ownedProductStore?.isNonConsumable(purchase.products[0]) == true
                    if (!isNonConsumable) {
                        googleBillingClient.ownedProductStore?.onConsumablePurchase(purchase.products[0])
                        googleBillingClient.handleInAppPurchase(purchase)
                        continue
                    }
                }
                purchases.add(purchase)
            }
        }
        code.element++
    }

    fun downloadImage(emitter: io.reactivex.SingleEmitter<String>) {
        val imageId = firstCaptured as String
        val folder = secondCaptured as String
        val imageUrl = thirdCaptured as String
        // If the URL has no dot, lastIndexOf gives -1, so the whole URL becomes the suffix. For id
        // 7 and …/a.png, the target is folder/7.png.
        val suffix = imageUrl.substring(imageUrl.lastIndexOf(".") + 1)
        val fileName = imageId + "." + suffix
        val filePath = folder + File.separator + fileName
        // An existing file at that path is returned without downloading, so the id and suffix
        // alone decide a cache hit.
        if (FileUtil.isFileExist(filePath)) {
            emitter.onSuccess(filePath)
        } else {
            try {
                // get blocks the calling thread until Glide finishes or fails; a failed copy and
                // any thrown error both end in onError.
                val file = Glide.with(App.getApp()).asFile().load(imageUrl).submit(2000, 2000).get()
                if (FileUtil.copyFile(file.absolutePath, filePath)) {
                    emitter.onSuccess(filePath)
                } else {
                    emitter.onError(Throwable("download fail"))
                }
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onConsentInfoUpdateSuccess() {
        val activity = firstCaptured as Activity
        val callBack = secondCaptured as (Boolean) -> Unit
        val consentInformation = thirdCaptured as ConsentInformation?
        val currentTimeMillis = System.currentTimeMillis()
        // The current time is passed to ConsentDismissListener together with the callback; UMP
        // shows the form only when consent requires it.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentDismissListener(callBack, currentTimeMillis, consentInformation)
        )
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        AdMobNative.handleNativeAdLoaded(
            firstCaptured as AdBean?,
            secondCaptured as AdLoadCallBack?,
            thirdCaptured as AdListener?,
            ad
        )
    }

    /**
     * Forwards the captured config, the two captured tasks and the completed task to
     * FirebaseRemoteConfig.g, and returns its result.
     */
    override fun then(task: Task<Any?>): Any? {
        return FirebaseRemoteConfig.g(
            firstCaptured as FirebaseRemoteConfig?,
            secondCaptured as Task<*>?,
            thirdCaptured as Task<*>?,
            task
        )
    }
}
