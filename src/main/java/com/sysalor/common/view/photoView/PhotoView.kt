/*
 * Three matrices drive the image. baseMatrix fits the drawable to the view, zoomMatrix holds the
 * user's zoom and pan in view coordinates, and drawMatrix is their product handed to the
 * ImageView. fit rebuilds the base and clears the zoom whenever the drawable or the size changes.
 * The gesture listeners edit only zoomMatrix and zoom, and each edit ends with apply.
 */
package com.sysalor.common.view.photoView

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture fits the view and can be zoomed with two fingers (1x to 4x), moved
 * while zoomed, and reset with a double tap.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private val drawMatrix = Matrix()
    /**
     * Current total zoom, kept in step with zoomMatrix's scale and held within MIN_ZOOM..MAX_ZOOM.
     */
    private var zoom = 1f

    /** False while the ImageView constructor runs (it may set a picture before these fields exist). */
    private var ready = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The product is clamped, then the matrix scales by target/zoom, which keeps the
            // range. At zoom 3.5 with scaleFactor 1.5, target 5.25 clamps to 4 and the matrix
            // scales by about 1.143.
            val target = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            val factor = target / zoom
            zoom = target
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At 1x a drag is not handled, so the fitted picture stays in place.
            if (zoom <= MIN_ZOOM) return false
            // The scroll distances run from the new point to the old one, so they are negated to
            // move the picture with the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoom = MIN_ZOOM
            zoomMatrix.reset()
            apply()
            return true
        }
    })

    init {
        ready = true
        scaleType = ScaleType.MATRIX
        fit()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fit()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fit()
    }

    /** Fits the picture inside the view, centred, and drops any zoom. */
    private fun fit() {
        if (!ready) return
        val d = drawable ?: return
        val vw = width.toFloat()
        val vh = height.toFloat()
        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        baseMatrix.reset()
        // Before layout, or when the drawable has no intrinsic size, the base stays the identity.
        if (vw > 0 && vh > 0 && dw > 0 && dh > 0) {
            // Example: a 200x200 picture in a 1000x500 view scales by min(5, 2.5) = 2.5 to
            // 500x500, then shifts by (250, 0) to be centred.
            val scale = minOf(vw / dw, vh / dh)
            baseMatrix.postScale(scale, scale)
            baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f)
        }
        zoom = MIN_ZOOM
        zoomMatrix.reset()
        apply()
    }

    private fun apply() {
        drawMatrix.set(baseMatrix)
        // postConcat applies zoomMatrix after the fit, so zoom focus points and pans are in view
        // pixels.
        drawMatrix.postConcat(zoomMatrix)
        imageMatrix = drawMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true claims the whole touch stream, so both detectors see every move and up
        // event.
        return true
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
    }
}
