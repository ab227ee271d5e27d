/*
 * Turns ad lifecycle callbacks into broadcasts sent only to this app's own package, so other
 * components can react to ad events without holding a listener reference. Each event method sends
 * a different action constant through sendBroadcast, which prefixes it with adTag. Close and show
 * events attach the AdBean under the extra key "ad_bean". onValue sends nothing, and any error
 * while sending is caught and only logged.
 */
package com.sysalor.ad.adbase.interfaces

import android.content.Intent
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.util.adLog

/**
 *
 * @des 广播发送 广告监听
 *
 */
class AdBroadcast(private val adTag: String) : AdListener {

    companion object {
        /**
         * The leading dot separates the adTag from the rest of the action once the two are joined
         * in sendBroadcast.
         */
        private const val prefix = ".com.sysalor.ad."
        const val ACTION_ON_AD_LOADED = prefix + "onAdLoaded"
        const val ACTION_ON_AD_LOADED_FAIL = prefix + "onAdLoadedFail"
        const val ACTION_ON_AD_CLOSE = prefix + "onAdClose"
        const val ACTION_ON_AD_REWARDED = prefix + "onAdRewarded"

        const val ACTION_ON_AD_SHOW = prefix + "onAdShow"
        const val ACTION_ON_AD_CLICK = prefix + "onAdClick"
        const val ACTION_ON_AD_DISLIKE = prefix + "onAdDisLike"
        const val ACTION_ON_AD_SKIP = prefix + "onAdSkip"
        const val ACTION_ON_AD_TIME_OVER = prefix + "onTimeOver"
    }

    /**
     * The bundle argument is an Intent used only as a carrier, and its extras are copied onto the
     * outgoing intent. Null means the broadcast has no extras.
     */
    private fun sendBroadcast(action: String, bundle: Intent? = null) {
        // Everything in this block, including reading the configured context, is caught as
        // Throwable, so an ad callback cannot throw out of this listener.
        try {
            val context = AdConfigure.instance.context.applicationContext

            val intent = Intent().apply {
                // Limiting the intent to this package keeps other apps from receiving it.
                setPackage(context.packageName)
                // The action is the tag followed by the constant, so receivers must register with
                // the same adTag. For example, tag "splash" gives
                // "splash.com.sysalor.ad.onAdLoaded", and each tag's listeners stay apart.
                setAction(adTag + action)
                bundle?.let {
                    putExtras(it)
                }
            }
            context?.sendBroadcast(intent)
        } catch (e: Throwable) {
            adLog("广告", "广播发送异常")
        }
    }

    override fun onAdLoaded() {
        adLog("广告", "广播类型广告监听 onAdLoaded")
        sendBroadcast(ACTION_ON_AD_LOADED)
    }

    override fun onAdLoadedFail() {
        adLog("广告", "广播类型广告监听 onAdLoadedFail")
        sendBroadcast(ACTION_ON_AD_LOADED_FAIL)
    }

    override fun onAdClose(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdClose")
        val intent = Intent().apply {
            // Receivers read the bean back under the key "ad_bean", which onAdShow also uses.
            putExtra("ad_bean", adBean)
        }
        sendBroadcast(ACTION_ON_AD_CLOSE, intent)
    }

    /**
     * Left empty, so placement values are never broadcast.
     */
    override fun onValue(placement: String, value: Double) {}

    override fun onAdRewarded() {
        adLog("广告", "广播类型广告监听 onAdRewarded")
        sendBroadcast(ACTION_ON_AD_REWARDED)
    }

    override fun onAdShow(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} adShow")
        val intent = Intent().apply {
            putExtra("ad_bean", adBean)
        }
        sendBroadcast(ACTION_ON_AD_SHOW, intent)
    }

    /**
     * Click, dislike, skip and time-over events are sent without extras or logging.
     */
    override fun onAdClick() {
        sendBroadcast(ACTION_ON_AD_CLICK)
    }

    override fun onAdDisLike() {
        sendBroadcast(ACTION_ON_AD_DISLIKE)
    }

    override fun onAdSkip() {
        sendBroadcast(ACTION_ON_AD_SKIP)
    }

    override fun onTimeOver() {
        sendBroadcast(ACTION_ON_AD_TIME_OVER)
    }
}
