package tracking;

import android.view.View;

import java.lang.ref.WeakReference;

/** A weak handle on a view tracked for viewability; getView is null once the view is gone. */
public final class TrackedView {
    private final WeakReference<View> view;

    public TrackedView(View view) {
        this.view = new WeakReference<>(view);
    }

    public View getView() {
        return view.get();
    }
}
