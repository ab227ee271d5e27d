package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Shrinks the side pages of a pager down to [minScale]; the page in the middle keeps full size. */
class ScalePageTransformer(private val minScale: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = if (abs(position) >= 1f) minScale else minScale + (1f - minScale) * (1f - abs(position))
        page.scaleX = scale
        page.scaleY = scale
    }
}
