package interpolator

import android.animation.TimeInterpolator
import kotlin.math.cos

/** Pace of the pay-button flash: it starts slowly, sweeps fast through the middle and eases out. */
class FlashInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float =
        (cos((input + 1) * Math.PI) / 2.0 + 0.5).toFloat()
}
