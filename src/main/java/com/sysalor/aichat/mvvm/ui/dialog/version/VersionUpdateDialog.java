/*
 * Prompts the user to update the app in a dialog that back press and outside touches cannot close,
 * reported to the base class as full screen and anchored bottom center. Each view build logs an
 * analytics event. The close icon only dismisses, while the reload text logs a second event, calls
 * complete() on the UpdateService from UpdateServiceWrap if one exists, and then dismisses. Clicks
 * are wired through DialogClickDispatcher and MoreClickDispatcher with code 4, and onCloseClick
 * and onUpdateClick are the static entry points behind them.
 */
package com.sysalor.aichat.mvvm.ui.dialog.version;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.activity.more.MoreClickDispatcher;
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment;
import com.sysalor.aichat.update.service.wrap.UpdateServiceWrap;
import com.sysalor.common.analytics.AnalyticsKt;

import dispatcher.DialogClickDispatcher;

import org.jetbrains.annotations.NotNull;

import update.UpdateService;

public final class VersionUpdateDialog extends BaseDialogFragment {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final String TAG = "VersionUpdateDialog";

    /**
     * Close records no analytics event and does not touch the update service.
     */
    private static final void initView$lambda_0(VersionUpdateDialog this$0, View view) {
        this$0.dismiss();
    }

    private static final void initView$lambda_1(VersionUpdateDialog this$0, View view) {
        AnalyticsKt.analysis(this$0, new String[]{"\u66f4\u65b0_\u63d0\u793a_\u66f4\u65b0\u5e94\u7528_\u70b9\u51fb"});
        // When no service is available, the click still logs its event and dismisses, but nothing
        // is completed.
        UpdateService service = UpdateServiceWrap.Companion.getService();
        if (service != null) {
            // complete() runs before dismiss(), while this fragment is still attached.
            service.complete();
        }
        this$0.dismiss();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_version_update;
    }

    public static final class Companion {
    }

    @Override
    public void initView(@NotNull View rootView) {
        Window window;
        Window window2;
        // Logged from initView, so it fires again each time the view is recreated.
        AnalyticsKt.analysis(this, new String[]{"\u66f4\u65b0_\u63d0\u793a_\u9875\u9762\u6253\u5f00"});
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        Dialog dialog3 = getDialog();
        if (!(dialog3 == null || (window2 = dialog3.getWindow()) == null)) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        Dialog dialog4 = getDialog();
        // Stays null when there is no dialog or window, and then the gravity step is skipped.
        WindowManager.LayoutParams layoutParams = null;
        if (!(dialog4 == null || (window = dialog4.getWindow()) == null)) {
            layoutParams = window.getAttributes();
        }
        // The gravity is written into the window's own attributes object, which is then neither
        // copied nor passed back.
        if (layoutParams != null) {
            // bottom | center_horizontal
            layoutParams.gravity = 81;
        }
        ((ImageView) rootView.findViewById(R.id.iv_close)).setOnClickListener(new DialogClickDispatcher(this, 4));
        ((TextView) rootView.findViewById(R.id.tv_reload)).setOnClickListener(new MoreClickDispatcher(this, 4));
    }

    /**
     * Static entry point for the close icon.
     */
    public static void onCloseClick(VersionUpdateDialog versionUpdateDialog, View view) {
        initView$lambda_0(versionUpdateDialog, view);
    }

    /**
     * Static entry point for the update (reload) text.
     */
    public static void onUpdateClick(VersionUpdateDialog versionUpdateDialog, View view) {
        initView$lambda_1(versionUpdateDialog, view);
    }
}
