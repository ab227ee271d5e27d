/*
 * Runs a deferred action picked by the constructor's index, casting the held target to the type
 * that action needs.
 */
package androidx.activity;

import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertFragment;
import com.sysalor.common.view.colorpicker.ColorPickerView;

/** A merged Runnable under a minified name; the index picks the target. */
public final class k_2 implements Runnable {
    private final Object target;
    private final int index;

    public k_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        // Index 1 selects the expert screen's second tab and 3 redraws a colour picker; any other
        // index does nothing.
        switch (index) {
            case 1:
                HomeExpertFragment.selectSecondTab((HomeExpertFragment) target);
                break;
            case 3:
                ((ColorPickerView) target).invalidateSafely();
                break;
            default:
                break;
        }
    }
}
