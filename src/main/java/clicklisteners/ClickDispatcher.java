package clicklisteners;

import android.view.View;

import com.sysalor.aichat.mvvm.ui.activity.setting.FestivalWebActivity;

/**
 * Shared click listener that forwards a click to the handler selected by {@code action} on
 * {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                FestivalWebActivity.onBackClick((FestivalWebActivity) this.target, view);
                return;
        }
    }
}
