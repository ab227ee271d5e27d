/*
 * Routes BaseQuickAdapter item clicks to a static activity handler, passing the adapter, view and
 * position unchanged.
 */
package androidx.room;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysalor.aichat.mvvm.ui.activity.setting.ChangeLogoActivity;

/** A stateless item-click lambda under a minified name: d hands on to ChangeLogoActivity.onLanguageItemClick. */
public final class b_2 implements OnItemClickListener {
    public static final b_2 d = new b_2();

    /**
     * The constructor is private, so d is the only instance and every list using it shares one
     * stateless listener.
     */
    private b_2() {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ChangeLogoActivity.onLanguageItemClick(adapter, view, position);
    }
}
