package com.sysalor.aichat.mvvm.ui.activity.chat;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener that chooses one of two ChatActivity handlers by type and passes both the same
 * stored BottomSheetDialog. Type 0 confirms clearing, and any other value cancels a restart. The
 * dialog field is already typed, so no cast can fail here.
 */
public final class ChatOptionClickListener implements View.OnClickListener {
    // Selects which ChatActivity handler the click is forwarded to.
    public final int type;
    public final ChatActivity activity;
    public final BottomSheetDialog dialog;

    public ChatOptionClickListener(ChatActivity activity, BottomSheetDialog bottomSheetDialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ChatActivity.onClearConfirmClick(this.activity, this.dialog, view);
                return;
            // Any nonzero type reaches this branch.
            default:
                ChatActivity.onRestartCancelClick(this.activity, this.dialog, view);
                return;
        }
    }
}
