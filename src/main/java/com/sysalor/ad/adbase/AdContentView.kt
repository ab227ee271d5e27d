package com.sysalor.ad.adbase

import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.adbase.interfaces.AdListener

/**
 * The views a banner or native ad is rendered into, with the listener of that ad.
 */
class AdContentView {
    var contentView: View? = null
    var titleView: View? = null
    var titleDescView: View? = null
    var contentImage: View? = null
    var iconView: View? = null
    var callActionView: View? = null
    var mediaViewContent: ViewGroup? = null
    var imageLoader: ImageLoader? = null
    var adListener: AdListener? = null
}
