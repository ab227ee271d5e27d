/*
 * Observer that passes a changed list to one of two activities by type. Type 0 calls
 * ChatActivity.onMessagesLoaded, and any other value calls MoreActivity.onListChanged. The
 * activity is stored as BaseActivity and downcast only in onChanged, so it must be the subclass
 * that matches its type.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat;

import androidx.lifecycle.Observer;

import com.sysalor.aichat.mvvm.ui.activity.BaseActivity;
import com.sysalor.aichat.mvvm.ui.activity.more.MoreActivity;

import java.util.List;

public final class ChatResultObserver implements Observer {
    // Selects which activity handler receives the changed list.
    public final int type;
    public final BaseActivity activity;

    public ChatResultObserver(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ChatActivity.onMessagesLoaded((ChatActivity) this.activity, (List) obj);
                return;
            default:
                MoreActivity.onListChanged((MoreActivity) this.activity, (List) obj);
                return;
        }
    }
}
