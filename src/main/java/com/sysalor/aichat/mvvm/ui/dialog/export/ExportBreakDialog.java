/*
 * Shows a full-window dialog with a cancel button and a confirm button, and passes each tap to a
 * callback the host sets before showing it. While the dialog is started, it holds the shared
 * static flag DocumentUtil.paused at true. A confirm tap or the teardown of the view sets the flag
 * back to false. initView must find all three layout views or it throws; after that, onClick
 * dispatches on the id of the tapped view. onDestroyView drops both callbacks, so the host must
 * set them again for a new view.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment;
import com.sysalor.aichat.utils.DocumentUtil;
import com.sysalor.common.view.roboto.RobotoBlackTextView;
import com.sysalor.common.view.roboto.RobotoRegularTextView;
import com.sysalor.router.R;
import androidx.viewbinding.ViewBindings;

import databinding.ExportBreakBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExportBreakDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set only after every required view is found. It is null before initView and after
     * onDestroyView.
     */
    @Nullable
    private ExportBreakBinding exportBreakBinding;

    /**
     * Runs on a confirm tap, before the pause flag is cleared. That tap does not dismiss the
     * dialog.
     */
    @Nullable
    private Function0<Unit> sureClickListener;
    /**
     * Runs on a cancel tap, just before the dialog dismisses itself.
     */
    @Nullable
    private Function0<Unit> cancelClickListener;

    @Override
    public void initView(@NotNull View rootView) {
        // Look up the layout's views; the id of the first missing one is reported
        int missingId = R.id.tv_cancel;
        // missingId moves ahead before each lookup, so the throw names the view that was not
        // found. For example, if tv_cancel exists but tv_sure does not, missingId is tv_sure when
        // control reaches the throw.
        RobotoBlackTextView tvCancel = (RobotoBlackTextView) ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
        if (tvCancel != null) {
            missingId = R.id.tv_sure;
            RobotoBlackTextView tvSure = (RobotoBlackTextView) ViewBindings.findChildViewById(rootView, R.id.tv_sure);
            if (tvSure != null) {
                missingId = beat.music.motion.tempo.video.editor.filmola.R.id.tv_title;
                // The title is only checked for presence and is not kept in the binding.
                if ((RobotoRegularTextView) ViewBindings.findChildViewById(rootView,
                        beat.music.motion.tempo.video.editor.filmola.R.id.tv_title) != null) {
                    // The root is cast to FrameLayout, so the layout's root must be one or this
                    // cast throws ClassCastException.
                    exportBreakBinding = new ExportBreakBinding((FrameLayout) rootView, tvCancel, tvSure);
                    tvCancel.setOnClickListener(this);
                    if (exportBreakBinding != null) {
                        View view = exportBreakBinding.tvSure;
                        if (view != null) {
                            view.setOnClickListener(this);
                        }
                    }
                    return;
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into a
        // readable name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(@Nullable View view) {
        // A null view gives a null id, which matches neither branch, so the tap is ignored.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.tv_sure) {
            if (sureClickListener != null) {
                Function0<Unit> listener = sureClickListener;
                if (listener != null) {
                    listener.invoke();
                }
            }
            // Clears the flag set in onStart right after the callback. The dialog is not dismissed
            // here.
            DocumentUtil.paused = false;
            return;
        }
        if (id != null && id.intValue() == R.id.tv_cancel) {
            Function0<Unit> cancelListener = cancelClickListener;
            if (cancelListener != null) {
                cancelListener.invoke();
            }
            // Cancel dismisses whether or not a callback was set.
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Resets the flag even when neither button was tapped, such as after a back press or an
        // outside tap, both of which onStart allows.
        DocumentUtil.paused = false;
        // Dropping the callbacks releases whatever the host's lambdas capture once the view is
        // gone.
        sureClickListener = null;
        cancelClickListener = null;

        exportBreakBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A back press or an outside tap closes the dialog without running either callback. In
            // that case only onDestroyView clears the pause flag.
            dialog.setCancelable(true);
        }
        Dialog dialog1 = getDialog();
        if (dialog1 != null) {
            dialog1.setCanceledOnTouchOutside(true);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
        // Set again on each start, so a restart of the dialog turns the flag back on even after a
        // confirm tap cleared it.
        DocumentUtil.paused = true;
    }

    @Nullable
    public final Function0<Unit> getCancelClickListener() {
        return cancelClickListener;
    }

    @Nullable
    public final Function0<Unit> getSureClickListener() {
        return sureClickListener;
    }

    @Override
    public int layoutId() {
        return beat.music.motion.tempo.video.editor.filmola.R.layout.dialog_export_break;
    }

    public final void setCancelClickListener(@Nullable Function0<Unit> cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public final void setSureClickListener(@Nullable Function0<Unit> sureClickListener) {
        this.sureClickListener = sureClickListener;
    }
}
