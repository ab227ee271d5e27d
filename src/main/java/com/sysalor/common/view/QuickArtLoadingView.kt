/*
 * Shows a loading panel with a Lottie animation, a message, a percentage label and a progress bar,
 * driven by a ValueAnimator that counts from 0 to maxValue. Each constructor reads styled
 * attributes and hands them to applyAttributes, which inflates the children and fills them in.
 * start shows the view and creates a new animator whose updates go to a
 * QuickArtLoadingProgressListener given this view; progressBar, progressText and progressPercent
 * are internal so code in the module can reach them. cancelAnim hides the view and discards the
 * animator, and it also runs on ON_DESTROY when the view is observing a lifecycle.
 */
package com.sysalor.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.common.R
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

class QuickArtLoadingView : LinearLayout, LifecycleObserver {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var maxValue = 100
    /**
     * A value of 0 means no raw animation was given, so the inflated view is left with whatever
     * the layout sets.
     */
    private var lottieRawRes = DEFAULT_FLAG
    internal var progressPercent = DEFAULT_FLAG
    private var message = ""

    private var lottieView: LottieAnimationView? = null
    internal var progressBar: ProgressBar? = null
    private var messageText: AppCompatTextView? = null
    internal var progressText: AppCompatTextView? = null
    private var animator: ValueAnimator? = null

    constructor(context: Context?) : super(context) {
        // With a null context the array is null and applyAttributes falls back to every default.
        val typedArray = context?.obtainStyledAttributes(null, R.styleable.QuickArtLoadingView, 0, 0)
        applyAttributes(typedArray)
        typedArray?.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context?.obtainStyledAttributes(
            attrs,
            R.styleable.QuickArtLoadingView,
            0,
            0
        )
        applyAttributes(typedArray)
        typedArray?.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context?.obtainStyledAttributes(
            attrs,
            R.styleable.QuickArtLoadingView,
            defStyleAttr,
            DEFAULT_FLAG
        )
        applyAttributes(typedArray)
        typedArray?.recycle()
    }

    fun applyAttributes(typedArray: TypedArray?) {
        maxValue =
            typedArray?.getInteger(R.styleable.QuickArtLoadingView_loading_anim_max_value, 100)
                ?: 100
        lottieRawRes = typedArray?.getResourceId(
            R.styleable.QuickArtLoadingView_loading_lottie_anim_raw_res,
            DEFAULT_FLAG
        ) ?: DEFAULT_FLAG
        progressPercent =
            typedArray?.getInteger(R.styleable.QuickArtLoadingView_loading_progress, 0) ?: 0

        // Without android:text the message falls back to the processing_image string.
        message = typedArray?.getString(R.styleable.QuickArtLoadingView_android_text)
            ?: context.getString(R.string.processing_image)

        // attachToRoot true adds the children to this layout, so the lookups below search them.
        val root = LayoutInflater.from(context).inflate(R.layout.common_layout_processing2, this, true)
        lottieView = root.findViewById(R.id.lottie_anim)
        messageText = root.findViewById(R.id.zoom_text)
        progressText = root.findViewById(R.id.tv_progress)
        progressBar = root.findViewById(R.id.progress)

        if (lottieRawRes != DEFAULT_FLAG) {
            lottieView?.setAnimation(lottieRawRes)
        }

        progressText?.text = "$progressPercent%"
        messageText?.text = message
    }

    fun setMessage(message: String) {
        messageText?.text = message
    }

    fun start(duration: Long = 15 * DateUtils.SECOND_IN_MILLIS) {
        visibility = View.VISIBLE
        lottieView?.playAnimation()
        // The old animator's listeners are removed before it is cancelled, so a restart does not
        // leave two animators updating the same views.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, maxValue)
        animator?.duration = duration
        // The count climbs quickly at first and slows as it nears maxValue.
        animator?.interpolator = LinearOutSlowInInterpolator()
        animator?.addUpdateListener(
            QuickArtLoadingProgressListener(
                this@QuickArtLoadingView
            )
        )
        animator?.start()
    }

    /**
     * Clears animator so the next start builds a new one, and stops the Lottie playback.
     */
    fun cancelAnim() {
        visibility = View.GONE
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        lottieView?.cancelAnimation()
    }

    /**
     * Runs only if this view has been added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        cancelAnim()
    }
}
