/*
 * Forwards adapter long clicks to a HomeExpertMessageFragment, and forwards activity results
 * carrying a Uri to a SettingFragment.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment;

public final class HomeItemLongClickListener implements OnItemLongClickListener, ActivityResultCallback {

    public final BaseFragment fragment;

    public HomeItemLongClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The message fragment's boolean is returned to the adapter unchanged.
        return ((HomeExpertMessageFragment) fragment).onItemLongClick(adapter, view, position);
    }

    @Override
    public final void onActivityResult(Object uri) {
        // The result must be a Uri or null, since null passes the cast, and the fragment must be a
        // SettingFragment.
        SettingFragment.onGalleryUriResult((SettingFragment) fragment, (Uri) uri);
    }
}
