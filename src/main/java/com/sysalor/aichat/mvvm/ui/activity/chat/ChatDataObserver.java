/*
 * Observer that routes changed values by type. Type 0 passes a LocalFreePlanInfo to
 * ChatActivity.onFreePlanInfoChanged, and any other value passes a List to
 * HomeFragment.onLiveDataChanged. Target and value are cast only in onChanged, so a mismatched
 * pairing fails there, not at construction.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat;

import androidx.lifecycle.Observer;

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeFragment;

import java.util.List;

public final class ChatDataObserver implements Observer {
    // Selects which handler receives the changed value.
    public final int type;
    public final Object target;

    public ChatDataObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ChatActivity.onFreePlanInfoChanged((ChatActivity) this.target, (LocalFreePlanInfo) obj);
                return;
            default:
                HomeFragment.onLiveDataChanged((HomeFragment) this.target, (List) obj);
                return;
        }
    }
}
