package com.sysalor.ad.admob.requestAd

import com.google.android.gms.ads.AdListener

/**
 * AdMob banner listener that reacts to nothing; set on a banner being destroyed.
 */
class AdmobAdListener : AdListener()
