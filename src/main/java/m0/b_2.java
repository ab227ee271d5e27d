package m0;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** FastOutSlowInInterpolator under a minified name. */
public class b_2 extends FastOutSlowInInterpolator {
}
