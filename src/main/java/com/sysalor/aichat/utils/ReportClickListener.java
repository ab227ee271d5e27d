/*
 * Click handler for a report action in a popup. It logs an analytics event, closes the popup, then
 * passes the stored message to the optional callback.
 */
package com.sysalor.aichat.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.sysalor.common.analytics.AnalyticsKt;

public final class ReportClickListener implements View.OnClickListener {
    public final Activity activity;
    public final kotlin.jvm.functions.Function1 callback;
    public final String message;
    public final PopupWindow popupWindow;

    public ReportClickListener(Activity activity, PopupWindow popupWindow, kotlin.jvm.functions.Function1 callback, String message) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        PopupWindow popupWindow = this.popupWindow;
        kotlin.jvm.functions.Function1 callback = this.callback;
        String msg = this.message;
        AnalyticsKt.analysis(activity, new String[]{"AI\u56de\u590d_\u4e3e\u62a5_\u70b9\u51fb"});
        // The popup is dismissed before the callback runs. A null callback leaves only the event
        // and the dismissal.
        popupWindow.dismiss();
        if (callback != null) {
            callback.invoke(msg);
        }
    }
}
