/*
 * Adapts one ChatActivity to two callback interfaces. Item-child clicks from a BaseQuickAdapter
 * are passed unchanged to ChatActivity.onItemChildClick. Activity results go to onVipResult.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class ChatItemListener implements OnItemChildClickListener, ActivityResultCallback {
    public final ChatActivity activity;

    public ChatItemListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result is cast to Intent, so the launcher using this callback must produce an Intent
        // or this throws ClassCastException.
        ChatActivity.onVipResult(this.activity, (Intent) obj);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChatActivity.onItemChildClick(this.activity, adapter, view, position);
    }
}
