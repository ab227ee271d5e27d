/*
 * Shows an exit confirmation anchored to the bottom of the screen. initView checks that the cancel
 * button, the confirm button and the content text view all exist, keeps the two buttons in a
 * HomeExitBinding, and routes both clicks to this fragment's onClick. Cancel only dismisses the
 * dialog, while confirm finishes the host activity without dismissing the dialog first.
 */
package com.sysalor.aichat.mvvm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.common.view.roboto.RobotoBoldButton;
import com.sysalor.common.view.roboto.RobotoBoldTextView;
import androidx.viewbinding.ViewBindings;

import h3.HomeExitBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeExitDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set in initView and cleared in onDestroyView; null outside that span.
     */
    @Nullable
    private HomeExitBinding feedBackBinding;

    @Override
    public int layoutId() {
        return R.layout.dialog_home_exit;
    }

    @Override
    public void initView(@NotNull View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Binds the layout's views, failing on the first one that is missing.
        int missingId = R.id.btn_cancel;
        RobotoBoldButton cancelButton = (RobotoBoldButton) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
        if (cancelButton != null) {
            missingId = R.id.btn_sure;
            RobotoBoldButton sureButton = (RobotoBoldButton) ViewBindings.findChildViewById(rootView, R.id.btn_sure);
            if (sureButton != null) {
                missingId = com.sysalor.router.R.id.tv_content;
                // The content text view is only checked for presence and is not kept in the
                // binding; its id comes from the router module's R class.
                if ((RobotoBoldTextView) ViewBindings.findChildViewById(rootView, com.sysalor.router.R.id.tv_content) != null) {
                    this.feedBackBinding = new HomeExitBinding((LinearLayout) rootView, cancelButton, sureButton);
                    // The confirm listener goes directly on the local sureButton and the cancel
                    // listener goes through the binding; both lead to onClick.
                    sureButton.setOnClickListener(this);
                    HomeExitBinding exitBinding = this.feedBackBinding;
                    if (exitBinding != null) {
                        View view = exitBinding.btnCancel;
                        if (view != null) {
                            view.setOnClickListener(this);
                        }
                    }
                    return;
                }
            }
        }
        // missingId names the first view that was not found; for example, it holds btn_sure when
        // the cancel button exists but the confirm button does not.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view gives a null id and matches neither branch, and so does any id other than
        // the two buttons.
        Integer idValue = v != null ? Integer.valueOf(v.getId()) : null;
        if (idValue != null && idValue.intValue() == R.id.btn_cancel) {
            dismiss();
        } else if (idValue != null && idValue.intValue() == R.id.btn_sure) {
            // getActivity() returns null once the fragment is detached, and then the confirm click
            // does nothing.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared after the superclass has torn down the view.
        this.feedBackBinding = null;
    }

    @Override
    public void onStart() {
        Window window;
        // Sets the same cancel and size options as the tips dialog, plus gravity 80, which is
        // Gravity.BOTTOM, so the full-width window sits at the bottom edge.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(true);
        }
        Dialog dialog3 = getDialog();
        if (!(dialog3 == null || (window = dialog3.getWindow()) == null)) {
            window.setLayout(-1, -2);
        }
        Dialog dialog4 = getDialog();
        Window window2 = dialog4 != null ? dialog4.getWindow() : null;
        if (window2 != null) {
            window2.setGravity(80);
        }
    }

}
