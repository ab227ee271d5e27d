package resultcallbacks;

import androidx.activity.result.ActivityResultCallback;

import com.sysalor.aichat.mvvm.ui.activity.setting.TextBubbleActivity;

/** Shared activity-result callback that forwards to the handler selected by {@code action} on {@code target}. */
public final class ResultDispatcher implements ActivityResultCallback<Boolean> {
    public final int action;
    public final Object target;

    public ResultDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        switch (this.action) {
            default:
                TextBubbleActivity.onVipResult((TextBubbleActivity) this.target, result);
                return;
        }
    }
}
