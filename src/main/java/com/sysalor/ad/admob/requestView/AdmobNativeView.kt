/*
 * Binds a loaded Google Mobile Ads NativeAd to a caller-supplied AdContentView and returns the
 * wrapper view to display. It inflates a NativeAdView wrapper and a MediaView, and moves the
 * caller's content view inside the wrapper. It then fills the title, media, call-to-action, icon
 * and body views from the ad and registers each of them on the wrapper before attaching the ad. A
 * paid-event listener passes revenue values, with the placement, to analAdValue. Any throwable is
 * logged and null is returned instead of a view.
 */
package com.sysalor.ad.admob.requestView

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.R
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.IRequestView
import com.sysalor.ad.admob.requestAd.analAdValue
import com.sysalor.ad.util.adLogE
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobNativeView : IRequestView {

    @Suppress("DEPRECATION")
    override fun getAdView(
        successResult: AdResult.SuccessAdResult,
        nativeAdView: AdContentView,
    ): View? {
        try {
            // If adObject is not a NativeAd, this cast throws, and the catch below turns that into
            // a null result.
            val ad = successResult.adObject as NativeAd
            // The listener is registered before the view is bound, so paid values for this ad
            // reach analAdValue tagged with the adBean placement.
            ad.setOnPaidEventListener(OnPaidEventListener { adValue ->
                analAdValue(adValue, ad.responseInfo, successResult.adBean.placement)
            })
            val context = AdConfigure.instance.context
            // Inflated with no parent so that it can later be added to mediaViewContent.
            val mediaView = LayoutInflater.from(context).inflate(
                R.layout.layout_admob_media_view,
                null
            ) as MediaView
            val unifiedNativeAdView =
                LayoutInflater.from(context).inflate(R.layout.layout_admob_unified_native_ad, null)
                        as NativeAdView

            // This discards whatever the inflated wrapper layout contained, so the wrapper holds
            // only the caller's content view.
            unifiedNativeAdView.removeAllViews()
            // If contentView already has a parent, addView throws and the method returns null.
            unifiedNativeAdView.addView(nativeAdView.contentView)

            (nativeAdView.titleView as? AppCompatTextView)?.apply {
                this.text = ad.headline
                // The headline is registered only when titleView is an AppCompatTextView; for
                // other view types it is neither filled nor registered.
                unifiedNativeAdView.headlineView = nativeAdView.titleView
            }
            ad.mediaContent?.let {
                mediaView.setMediaContent(it)
            }
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            // When mediaViewContent is null, the media view is never attached or registered on the
            // wrapper.
            nativeAdView.mediaViewContent?.apply {
                removeAllViews()
                addView(mediaView)
                unifiedNativeAdView.mediaView = mediaView
                nativeAdView.contentImage?.visibility = View.VISIBLE
            }

            if (ad.callToAction == null) {
                // A missing call to action uses INVISIBLE, so the button keeps its layout space,
                // whereas a missing icon uses GONE and collapses.
                nativeAdView.callActionView?.visibility = View.INVISIBLE
            } else {
                nativeAdView.callActionView?.visibility = View.VISIBLE
                (nativeAdView.callActionView as? AppCompatButton)?.apply {
                    this.text = ad.callToAction
                    unifiedNativeAdView.callToActionView = this
                }
            }

            if (ad.icon == null) {
                nativeAdView.iconView?.visibility = View.GONE
            } else {
                nativeAdView.iconView?.visibility = View.VISIBLE
                (nativeAdView.iconView as? AppCompatImageView)?.apply {
                    ad.icon?.let {
                        this.setImageDrawable(it.drawable)
                    }
                    unifiedNativeAdView.iconView = this
                }
            }

            if (ad.body == null) {
                nativeAdView.titleDescView?.visibility = View.INVISIBLE
            } else {
                nativeAdView.titleDescView?.visibility = View.VISIBLE
                (nativeAdView.titleDescView as? AppCompatTextView)?.apply {
                    this.text = ad.body
                    unifiedNativeAdView.bodyView = this
                }
            }

            // This is called after every available asset view has been assigned to the wrapper.
            unifiedNativeAdView.setNativeAd(ad)

            return unifiedNativeAdView
        } catch (e: Throwable) {
            // e.message may be null, for example for exceptions thrown without a message.
            adLogE("原生广告", e.message)
        }
        return null
    }

}
