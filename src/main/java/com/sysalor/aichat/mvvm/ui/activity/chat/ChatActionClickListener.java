/*
 * One click listener class shared by several screens: type picks the handler, and host and payload
 * are cast to the types that handler needs. Type 0 exports from ChatActivity with a PopupWindow
 * payload, type 1 confirms a restart with a BottomSheetDialog payload, and any other value calls
 * RequestPermissionDialog.onAllowClicked with a PermissionBean. Wrong types are caught only when
 * the click happens, as a ClassCastException.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat;

import android.view.View;
import android.widget.PopupWindow;

import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean;
import com.sysalor.aichat.mvvm.ui.dialog.permission.RequestPermissionDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ChatActionClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int type;
    public final Object host;
    public final Object payload;

    public ChatActionClickListener(Object payload, Object host, int type) {
        this.type = type;
        this.payload = payload;
        this.host = host;
    }

    /**
     * Shortcut for the restart-confirm case; it fixes type to 1 and stores the dialog as payload.
     */
    public ChatActionClickListener(ChatActivity activity, BottomSheetDialog dialog) {
        this.type = 1;
        this.host = activity;
        this.payload = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ChatActivity.onExportClick((PopupWindow) this.payload, (ChatActivity) this.host, view);
                return;
            case 1:
                ChatActivity.onRestartConfirmClick((ChatActivity) this.host, (BottomSheetDialog) this.payload, view);
                return;
            // Every type other than 0 or 1 reaches this branch, so the host must be a
            // RequestPermissionDialog.
            default:
                RequestPermissionDialog.onAllowClicked((PermissionBean) this.payload, (RequestPermissionDialog) this.host, view);
                return;
        }
    }
}
