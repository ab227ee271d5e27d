package m0;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/** LinearOutSlowInInterpolator under a minified name. */
public class c_2 extends LinearOutSlowInInterpolator {
}
