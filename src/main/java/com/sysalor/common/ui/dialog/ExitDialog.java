/*
 * Confirmation dialog fragment that shows a message with a confirm button (tv_sure) and a cancel
 * button (tv_cancel) from common_dialog_exit. The message, the button texts and the hide-cancel
 * flag travel in the arguments Bundle set by the newInstance factories, and onViewCreated applies
 * them. Callers attach click callbacks with the setters, and onClick runs them after dismissing
 * the dialog.
 */
package com.sysalor.common.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.sysalor.common.R;

public class ExitDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ExitDialog";
    public static final String HIDE_NEGATIVE_BTN = "hide_negative_btn";
    public static final String NEGATIVE_TEXT = "negativeText";
    public static final String POSITIVE_TEXT = "positiveText";
    public static final String EXTRA_TIPS = "tips";
    /**
     * Confirm callback. Like cancelListener, it is held only in a field and not in the arguments
     * Bundle, so a fragment recreated by the system starts with it null.
     */
    private View.OnClickListener listener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener neutralListener;

    public ExitDialog() {
    }

    public static ExitDialog newInstance(String tips) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TIPS, tips);
        ExitDialog dialog = new ExitDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Null or empty button texts leave the layout's own labels in place, as onViewCreated checks
     * each one.
     */
    public static ExitDialog newInstance(String tips, String positiveText, String negativeText) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TIPS, tips);
        bundle.putString(POSITIVE_TEXT, positiveText);
        bundle.putString(NEGATIVE_TEXT, negativeText);
        ExitDialog dialog = new ExitDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Passing true hides the cancel button, leaving only the confirm button.
     */
    public static ExitDialog newInstance(String tips, boolean hideNegativeBtn) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TIPS, tips);
        bundle.putBoolean(HIDE_NEGATIVE_BTN, hideNegativeBtn);
        ExitDialog dialog = new ExitDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setNeutralListener(View.OnClickListener neutralListener) {
        this.neutralListener = neutralListener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clicks from any view other than the two buttons do nothing.
        if (viewId != R.id.tv_cancel) {
            if (viewId == R.id.tv_sure) {
                // Dismissing first means the callback runs while the dialog is already closing;
                // with a null callback the click only closes the dialog.
                dismiss();
                if (listener != null)
                    listener.onClick(view);
            }
        } else {
            dismiss();
            if (cancelListener != null)
                cancelListener.onClick(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Window features must be requested before the dialog's content is set, so this runs
            // ahead of inflation. getDialog() is non-null only when the fragment is shown as a
            // dialog.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        }
        View mRootView = inflater.inflate(R.layout.common_dialog_exit, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the view keeps its layout text and no click listeners are attached, so
        // neither button responds.
        if (bundle == null) {
            return;
        }
        String tips = bundle.getString(EXTRA_TIPS);

        String positiveText = bundle.getString(POSITIVE_TEXT);
        String negativeText = bundle.getString(NEGATIVE_TEXT);
        boolean hideNegativeBtn = bundle.getBoolean(HIDE_NEGATIVE_BTN, false);
        AppCompatTextView tvContent = (AppCompatTextView) view.findViewById(R.id.tv_content);
        AppCompatTextView tvSure = (AppCompatTextView) view.findViewById(R.id.tv_sure);
        AppCompatTextView tvCancel = (AppCompatTextView) view.findViewById(R.id.tv_cancel);
        // A missing tips argument passes null, which shows as empty text.
        tvContent.setText(tips);
        if (!TextUtils.isEmpty(positiveText)) {
            tvSure.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tvCancel.setText(negativeText);
        }
        if (hideNegativeBtn) {
            tvCancel.setVisibility(View.GONE);
        }

        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }
}
