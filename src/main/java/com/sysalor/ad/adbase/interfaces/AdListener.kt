/*
 * Callbacks for one ad's events. Only onAdShow and onAdClose receive the AdBean, and onValue
 * reports a value together with its placement.
 */
package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.bean.AdBean

/**
 * Events of one ad's life.
 */
interface AdListener {
    fun onAdLoaded()
    fun onAdLoadedFail()
    fun onAdShow(adBean: AdBean)
    fun onAdClick()
    fun onAdDisLike()
    fun onAdClose(adBean: AdBean)
    fun onAdSkip()
    fun onAdRewarded()
    fun onValue(placement: String, value: Double)
    fun onTimeOver()
}
