/*
 * Forwards a BaseQuickAdapter item click to a static handler. It passes on the adapter, the view
 * and the position, with target as the receiving activity.
 */
package itemclicklisteners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysalor.aichat.mvvm.ui.activity.setting.TextBubbleActivity;

/** Shared item-click listener that forwards to the handler selected by {@code action} on {@code target}. */
public final class ItemClickDispatcher implements OnItemClickListener {
    public final int action;
    public final Object target;

    public ItemClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The switch has only a default case, so every action value reaches onBubbleItemClick.
        // target must be a TextBubbleActivity, or the cast throws.
        switch (this.action) {
            default:
                TextBubbleActivity.onBubbleItemClick((TextBubbleActivity) this.target, adapter, view, position);
                return;
        }
    }
}
