/*
 * Click handler for a copy action in a popup. It logs an analytics event and copies the stored
 * text to the clipboard. Only when StringUtil reports that the copy worked does it close the popup
 * and show a short toast.
 */
package com.sysalor.aichat.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.sysalor.common.R;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.StringUtil;
import com.sysalor.common.util.ToastUtil;

public final class CopyClickListener implements View.OnClickListener {
    public final Activity activity;
    public final PopupWindow popupWindow;
    public final String text;

    public CopyClickListener(Activity activity, String text, PopupWindow popupWindow) {
        this.activity = activity;
        this.text = text;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        String msg = this.text;
        PopupWindow popupWindow = this.popupWindow;
        AnalyticsKt.analysis(activity, new String[]{"AI\u56de\u590d_\u590d\u5236_\u70b9\u51fb"});
        // If copying fails, the popup stays open and no toast appears.
        if (StringUtil.copyToClipboard(activity, msg)) {
            popupWindow.dismiss();
            ToastUtil.shortBottom(R.string.p714);
        }
    }
}
