package androidx.appcompat.app;

import android.view.View;

/** A merged Runnable under a minified name; index 3 is the long press: listener.onLongClick(view). */
public final class t_2 implements Runnable {
    private final Object target;
    private final Object arg;
    private final int index;

    public t_2(Object target, Object arg, int index) {
        this.target = target;
        this.arg = arg;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 3) {
            ((View.OnLongClickListener) target).onLongClick((View) arg);
        }
    }
}
