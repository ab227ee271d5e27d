/*
 * Drives a ColorPickerView's circle scale from an integer ValueAnimator: each frame copies the
 * animated value into circleScalePercent and asks for a redraw through invalidateSafely.
 */
package colorpicker

import android.animation.ValueAnimator
import com.sysalor.common.view.colorpicker.ColorPickerView

internal class ColorPickerAnimationListener constructor(
    private val view: ColorPickerView,
    i: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        view.circleScalePercent = value
        view.invalidateSafely()
    }
}
