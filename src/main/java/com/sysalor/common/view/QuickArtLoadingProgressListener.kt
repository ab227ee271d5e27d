/*
 * Copies each animated integer value from a ValueAnimator into the loading view's progressPercent,
 * then shows it on the optional progress bar and as percent text.
 */
package com.sysalor.common.view

import android.animation.ValueAnimator

class QuickArtLoadingProgressListener(val loadingView: QuickArtLoadingView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        loadingView.progressPercent = animation.animatedValue as Int
        loadingView.progressBar?.progress = loadingView.progressPercent
        loadingView.progressText?.text = loadingView.progressPercent.toString() + "%"
    }
}
