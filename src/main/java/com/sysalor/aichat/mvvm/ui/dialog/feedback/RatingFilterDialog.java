/*
 * Asks the user whether they like the app and sends them to the app's store listing if they do.
 * initView checks for the three layout views, wires both buttons to onClick and logs a page-open
 * event; onDestroyView logs the matching close event. A like tap logs a click event, stores the
 * "five_stars" preference as true, opens the store page, dismisses the dialog and then runs the
 * dismiss callback. A dislike tap logs its own event, dismisses and runs the same callback. Each
 * analytics event is an array of four string resource ids, and the first three are the same for
 * every event this dialog logs.
 */
package com.sysalor.aichat.mvvm.ui.dialog.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.SPUtil;
import com.sysalor.common.view.roboto.RobotoBlackTextView;
import com.sysalor.common.view.roboto.RobotoRegularTextView;
import androidx.viewbinding.ViewBindings;

import databinding.FeedBackBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RatingFilterDialog extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    private FeedBackBinding feedBackBinding;
    @Nullable
    private Function0<Unit> likeClickListener;
    @Nullable
    private Function0<Unit> disLikeClickListener;
    /**
     * Run by both buttons right after the dialog is dismissed.
     */
    @Nullable
    private Function0<Unit> dismissDialogClickListener;

    @Override
    public void initView(@NotNull View rootView) {
        // Look up the layout's views; the id of the first missing one is reported
        int missingId = R.id.tv_dislike;
        // missingId moves ahead before each lookup, so the exception names the first view the
        // layout lacks.
        RobotoBlackTextView tvDislike = (RobotoBlackTextView) ViewBindings.findChildViewById(rootView, R.id.tv_dislike);
        if (tvDislike != null) {
            missingId = R.id.tv_like;
            RobotoBlackTextView tvLike = (RobotoBlackTextView) ViewBindings.findChildViewById(rootView, R.id.tv_like);
            if (tvLike != null) {
                missingId = R.id.tv_title;
                if ((RobotoRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title) != null) {
                    // The root must be a FrameLayout, or this cast throws ClassCastException.
                    feedBackBinding = new FeedBackBinding((FrameLayout) rootView, tvDislike, tvLike);
                    tvDislike.setOnClickListener(this);
                    if (feedBackBinding != null) {
                        View view = feedBackBinding.tvLike;
                        if (view != null) {
                            view.setOnClickListener(this);
                        }
                    }
                    // Page-open is logged only after all views are bound, so a failed lookup logs
                    // nothing. It is also skipped when the fragment has no context.
                    Context context = getContext();
                    if (context != null) {
                        AnalyticsKt.analysis(context, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_formal, com.sysalor.common.R.string.anal_page_open});
                    }
                    return;
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        // The click is logged before the store page opens, so it is counted even if the launch
        // fails.
        if (id != null && id.intValue() == R.id.tv_like) {
            Context context = getContext();
            if (context != null) {
                AnalyticsKt.analysis(context, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_formal, com.sysalor.common.R.string.anal_go_rating_click});
            }
            // Written before the store launch, so the preference is set even when the intent
            // cannot be handled.
            SPUtil.setSP("five_stars", Boolean.TRUE);
            Context context2 = getContext();
            if (context2 != null) {
                String packageName = context2.getPackageName();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                    // Pins the intent to the store app's deep-link activity. If that app is
                    // absent, startActivity throws ActivityNotFoundException, which the catch
                    // below prints and swallows.
                    intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MarketDeepLinkHandlerActivity");
                    intent.addFlags(268435456);
                    intent.addFlags(2097152);
                    intent.addFlags(67108864);
                    context2.startActivity(intent);
                } catch (Throwable th) {
                    // Catching Throwable stops any launch failure from ending the tap handling, so
                    // the dialog still dismisses below.
                    th.printStackTrace();
                }
            }
            // dismissAllowingStateLoss lets the dismissal proceed even if the host's state was
            // already saved. The callback runs after the dismissal is requested.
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
                AnalyticsKt.analysis(context4, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_formal, com.sysalor.common.R.string.anal_no_rating_click});
            }
            // Dislike takes the same dismiss path as like, but without the store launch or the
            // preference write.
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
            // Logged while the context is still attached, before super.onDestroyView. It fires on
            // any close, including a back press or an outside tap.
            AnalyticsKt.analysis(context, new int[]{com.sysalor.common.R.string.anal_rating, com.sysalor.common.R.string.anal_second_filter, com.sysalor.common.R.string.anal_formal, com.sysalor.common.R.string.anal_page_close});
        }
        likeClickListener = null;
        disLikeClickListener = null;

        feedBackBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A back press or an outside tap closes the dialog without running the dismiss
            // callback. Only the page-close event from onDestroyView records such a close.
            dialog.setCancelable(true);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(true);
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
    public final Function0<Unit> getDisLikeClickListener() {
        return disLikeClickListener;
    }

    @Nullable
    public final Function0<Unit> getDismissDialogClickListener() {
        return dismissDialogClickListener;
    }

    @Nullable
    public final Function0<Unit> getLikeClickListener() {
        return likeClickListener;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_rating_filter;
    }

    public final void setDisLikeClickListener(@Nullable Function0<Unit> disLikeClickListener) {
        this.disLikeClickListener = disLikeClickListener;
    }

    public final void setDismissDialogClickListener(@Nullable Function0<Unit> dismissDialogClickListener) {
        this.dismissDialogClickListener = dismissDialogClickListener;
    }

    public final void setLikeClickListener(@Nullable Function0<Unit> likeClickListener) {
        this.likeClickListener = likeClickListener;
    }
}
