package listener;

import android.view.MotionEvent;
import android.view.View;

import com.sysalor.aichat.mvvm.ui.adapter.gallery.GalleryImageAdapter;

/**
 * Touch listener of the gallery images (R8-merged lambda: target and action). Action 0: when the
 * finger lifts, the adapter's large-mode listener is told, which closes the large preview that a
 * long press opened. The touch is not consumed, so clicks and long presses still arrive.
 */
public final class ImageTouchListener implements View.OnTouchListener {
    public final int action;
    public final Object target;

    public ImageTouchListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.action) {
            default:
                int masked = event.getActionMasked();
                if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL) {
                    GalleryImageAdapter adapter = (GalleryImageAdapter) this.target;
                    if (adapter.largeModeListener != null) {
                        adapter.largeModeListener.invoke();
                    }
                }
                return false;
        }
    }
}
