/*
 * Kotlin-side wrappers that pass each call unchanged to AdmobAdExpanKt. They add an AdValue
 * receiver form and an Int receiver form for failure codes.
 */
package com.sysalor.ad.admob.requestAd

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.sysalor.ad.adbase.bean.AdBean

// The extension form the Kotlin callers import, joined to the tree's Java facade AdmobAdExpanKt.

fun AdValue.analAdValue(responseInfo: ResponseInfo?, adPlacementId: String) =
    AdmobAdExpanKt.analAdValue(this, responseInfo, adPlacementId)

fun printAdInfo(adBean: AdBean, responseInfo: ResponseInfo?) = AdmobAdExpanKt.printAdInfo(adBean, responseInfo)

fun getAdSize(context: android.content.Context): AdSize = AdmobAdExpanKt.getAdSize(context)

fun Int.getFailedCodeInfo(): String = AdmobAdExpanKt.getFailedCodeInfo(this)

/**
 * JvmName keeps this function apart from the AdValue extension above, which compiles to the same
 * JVM parameter list.
 */
@JvmName("analAdValueOf")
fun analAdValue(adValue: AdValue, responseInfo: ResponseInfo?, adPlacementId: String) =
    AdmobAdExpanKt.analAdValue(adValue, responseInfo, adPlacementId)
