/*
 * Click listener that chooses one of two ChatActivity handlers by type. Type 0 treats target as a
 * PopupWindow for onRestartPopClick, and any other value treats it as a BottomSheetDialog for
 * onClearCancelClick. The cast happens only on click, so target must match the type chosen.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ChatMenuClickListener implements View.OnClickListener {
    // Selects which ChatActivity handler the click is forwarded to.
    public final int type;
    public final ChatActivity activity;
    public final Object target;

    public ChatMenuClickListener(ChatActivity activity, Object target, int type) {
        this.type = type;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ChatActivity.onRestartPopClick(this.activity, (PopupWindow) this.target, view);
                return;
            // Any nonzero type reaches this branch.
            default:
                ChatActivity.onClearCancelClick(this.activity, (BottomSheetDialog) this.target, view);
                return;
        }
    }
}
