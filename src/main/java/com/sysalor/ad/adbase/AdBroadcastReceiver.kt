/*
 * Relays ad events sent as broadcasts to the listeners of one tag. registerAdReceiver builds a
 * filter whose actions are the tag followed by each of the nine AdBroadcast names, and registers a
 * new receiver for them. The caller then adds listeners with addAdListener. onReceive compares the
 * full action with tag plus each name and calls the matching method on every listener, in the
 * order they were added.
 */
package com.sysalor.ad.adbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdBroadcast
import com.sysalor.ad.adbase.interfaces.NormalAdListener

/**
 * Receives the ad events that AdBroadcast sends under one tag and hands them to the listeners
 * added with addAdListener.
 */
class AdBroadcastReceiver(private val tag: String) : BroadcastReceiver() {

    private val listeners = mutableListOf<NormalAdListener>()

    /**
     * The block configures a fresh NormalAdListener, so a caller sets only the events it needs.
     * Nothing in this class removes a listener once added.
     */
    fun addAdListener(block: NormalAdListener.() -> Unit) {
        listeners.add(NormalAdListener().apply(block))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        // A missing extra, or one that is not an AdBean, becomes an empty AdBean, so onAdShow and
        // onAdClose always get a non-null bean.
        val adBean = intent.getSerializableExtra("ad_bean") as? AdBean ?: AdBean()
        listeners.forEach {
            // With tag "splash", only "splash" + AdBroadcast.ACTION_ON_AD_SHOW reaches onAdShow.
            // An action matching none of the nine branches calls nothing.
            when (action) {
                tag + AdBroadcast.ACTION_ON_AD_LOADED -> it.onAdLoaded()
                tag + AdBroadcast.ACTION_ON_AD_LOADED_FAIL -> it.onAdLoadedFail()
                tag + AdBroadcast.ACTION_ON_AD_CLOSE -> it.onAdClose(adBean)
                tag + AdBroadcast.ACTION_ON_AD_REWARDED -> it.onAdRewarded()
                tag + AdBroadcast.ACTION_ON_AD_SHOW -> it.onAdShow(adBean)
                tag + AdBroadcast.ACTION_ON_AD_CLICK -> it.onAdClick()
                tag + AdBroadcast.ACTION_ON_AD_DISLIKE -> it.onAdDisLike()
                tag + AdBroadcast.ACTION_ON_AD_SKIP -> it.onAdSkip()
                tag + AdBroadcast.ACTION_ON_AD_TIME_OVER -> it.onTimeOver()
            }
        }
    }

    companion object {
        @JvmStatic
        fun registerAdReceiver(context: Context, tag: String): AdBroadcastReceiver? {
            val receiver = AdBroadcastReceiver(tag)
            val filter = IntentFilter().apply {
                // These are the same nine names onReceive tests. A name left out here never
                // reaches the receiver, even if onReceive handles it.
                listOf(
                    AdBroadcast.ACTION_ON_AD_LOADED,
                    AdBroadcast.ACTION_ON_AD_LOADED_FAIL,
                    AdBroadcast.ACTION_ON_AD_CLOSE,
                    AdBroadcast.ACTION_ON_AD_REWARDED,
                    AdBroadcast.ACTION_ON_AD_SHOW,
                    AdBroadcast.ACTION_ON_AD_CLICK,
                    AdBroadcast.ACTION_ON_AD_DISLIKE,
                    AdBroadcast.ACTION_ON_AD_SKIP,
                    AdBroadcast.ACTION_ON_AD_TIME_OVER
                ).forEach { addAction(tag + it) }
            }
            // The receiver gets broadcasts from this app only, and stays registered until the
            // caller unregisters the returned object.
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            return receiver
        }
    }
}
