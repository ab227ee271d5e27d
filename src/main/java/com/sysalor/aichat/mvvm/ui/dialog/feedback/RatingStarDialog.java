/*
 * Shows a rating prompt that the user cannot cancel, so a close by the user has to go through one
 * of its two buttons. initView requires a ConstraintLayout child plus the two buttons and the
 * title, binds the buttons and logs a page-open event; onDestroyView logs page-close. A like tap
 * logs a five-rating click, sets the "five_stars" preference, opens this app's store page,
 * dismisses the dialog and then runs the dismiss callback. A dislike tap logs its event, dismisses
 * and runs the same callback. Each event shares its first three resource ids with the others, and
 * the third differs from the one used by the filter dialog.
 */
package com.sysalor.aichat.mvvm.ui.dialog.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.SPUtil;
import com.sysalor.common.view.roboto.RobotoBlackTextView;
import com.sysalor.common.view.roboto.RobotoRegularTextView;
import androidx.viewbinding.ViewBindings;

import databinding.RatingBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RatingStarDialog extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    private RatingBinding ratingBinding;
    /**
     * Run after either button has dismissed the dialog. It is the host's only notice of a close
     * made through the buttons.
     */
    @Nullable
    private Function0<Unit> dismissDialogClickListener;

    @Override
    public void initView(@NotNull View rootView) {
        // Look up the layout's views; the id of the first missing one is reported
        int missingId = R.id.cl_main;
        // cl_main is checked first, so a layout missing it reports cl_main even if other views are
        // missing too. The container is only checked and is not stored.
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_main) != null) {
            missingId = R.id.tv_dislike;
            RobotoBlackTextView tvDislike = (RobotoBlackTextView) ViewBindings.findChildViewById(rootView, R.id.tv_dislike);
            if (tvDislike != null) {
                missingId = R.id.tv_like;
                RobotoBlackTextView tvLike = (RobotoBlackTextView) ViewBindings.findChildViewById(rootView, R.id.tv_like);
                if (tvLike != null) {
                    missingId = R.id.tv_title;
                    if ((RobotoRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title) != null) {
                        // The binding keeps only the root and the two buttons. The root must be a
                        // FrameLayout, or this cast throws.
                        ratingBinding = new RatingBinding((FrameLayout) rootView, tvDislike, tvLike);
                        tvDislike.setOnClickListener(this);
                        if (ratingBinding != null) {
                            View view = ratingBinding.tvLike;
                            if (view != null) {
                                view.setOnClickListener(this);
                            }
                        }
                        // Logged only when every lookup succeeded, and only while the fragment has
                        // a context.
                        Context context = getContext();
                        if (context != null) {
                            AnalyticsKt.analysis(context, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_un_formal, com.sysalor.common.R.string.anal_page_open});
                        }
                        return;
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.tv_like) {
            Context context = getContext();
            if (context != null) {
                // The click event is recorded before the preference write and the store launch, so
                // it is logged even if the launch fails.
                AnalyticsKt.analysis(context, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_un_formal, com.sysalor.common.R.string.anal_five_rating_click});
            }
            // Shares the "five_stars" key with the filter dialog, so a like tap in either dialog
            // sets the same preference.
            SPUtil.setSP("five_stars", Boolean.TRUE);
            Context context2 = getContext();
            if (context2 != null) {
                String packageName = context2.getPackageName();
                try {
                    // Builds the listing URI from this app's package name, so the store opens this
                    // app's own page.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                    // Targets the store app's deep-link activity directly. If that app is missing,
                    // startActivity throws, and the catch below prints the error instead of
                    // crashing.
                    intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MarketDeepLinkHandlerActivity");
                    intent.addFlags(268435456);
                    intent.addFlags(2097152);
                    intent.addFlags(67108864);
                    context2.startActivity(intent);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // Dismisses even when the store launch failed or there was no context, then notifies
            // the host.
            dismissAllowingStateLoss();
            Function0<Unit> listener = dismissDialogClickListener;
            if (listener != null) {
                listener.invoke();
            }
            return;
        }
        if (id != null && id.intValue() == R.id.tv_dislike) {
            Context context4 = getContext();
            if (context4 != null) {
                AnalyticsKt.analysis(context4, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_un_formal, com.sysalor.common.R.string.anal_no_rating_click});
            }
            // Dislike only logs, dismisses and notifies; it writes no preference.
            dismissAllowingStateLoss();
            Function0<Unit> listener2 = dismissDialogClickListener;
            if (listener2 != null) {
                listener2.invoke();
            }
        }
    }

    @Override
    public void onDestroyView() {
        Context context = getContext();
        if (context != null) {
            // Logged before super.onDestroyView while the context is still attached. It fires
            // however the dialog closes, including a host-driven dismissal.
            AnalyticsKt.analysis(context, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_un_formal, com.sysalor.common.R.string.anal_page_close});
        }
        ratingBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back press and outside taps are turned off, so the user can close the dialog only
            // through onClick, and a user close always runs the dismiss callback.
            dialog.setCancelable(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window = dialog3.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Nullable
    public final Function0<Unit> getDismissDialogClickListener() {
        return dismissDialogClickListener;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_rating;
    }

    public final void setDismissDialogClickListener(@Nullable Function0<Unit> dismissDialogClickListener) {
        this.dismissDialogClickListener = dismissDialogClickListener;
    }
}
