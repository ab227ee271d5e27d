/*
 * Serves both as an adapter item-click listener and as an activity-result callback, forwarding
 * each event to a method on the fragment it holds.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment;

public final class HomeItemClickListener implements OnItemClickListener, ActivityResultCallback {

    // 0: expert list, otherwise expert messages
    public final int type;
    public final BaseFragment fragment;

    public HomeItemClickListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The fragment's class must match type: a HomeExpertListFragment for 0 and a
        // HomeExpertMessageFragment for any other value, or the cast throws ClassCastException.
        switch (type) {
            case 0:
                ((HomeExpertListFragment) fragment).onItemClick(adapter, view, position);
                break;
            default:
                ((HomeExpertMessageFragment) fragment).onItemClick(adapter, view, position);
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // When used as a result callback, the fragment must be a SettingFragment and the result an
        // ActivityResult.
        SettingFragment.onLauncherResult((SettingFragment) fragment, (ActivityResult) result);
    }
}
