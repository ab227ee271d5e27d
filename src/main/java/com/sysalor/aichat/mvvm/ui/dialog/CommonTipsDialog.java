/*
 * Shows a tips dialog whose message, confirm text and optional cancel text arrive as string
 * resource ids in the fragment arguments under ARGS_TIPS, ARGS_OK and ARGS_NO. initView binds the
 * three text views into a CommonTipsBinding and applies the texts. It hides the cancel view when
 * no cancel text is given, then attaches the click listeners. Both click handlers dismiss the
 * dialog and then run the caller's optional Function0 callback. onDestroyView clears the
 * callbacks, so they must be set again for each new view.
 */
package com.sysalor.aichat.mvvm.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.activity.setting.SettingClickDispatcher;
import com.sysalor.aichat.mvvm.ui.activity.setting.SettingDialogClickDispatcher;
import androidx.viewbinding.ViewBindings;

import h3.CommonTipsBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommonTipsDialog extends BaseDialogFragment {

    @NotNull
    public static final String ARGS_TIPS = "res_tips";

    @NotNull
    public static final String ARGS_NO = "res_no";

    @NotNull
    public static final String ARGS_OK = "res_ok";

    @NotNull
    public static final CompanionObject Companion = new CompanionObject();

    /**
     * Holds the bound views from initView until onDestroyView and is null outside that span, which
     * is why every use below checks it.
     */
    @Nullable
    private CommonTipsBinding binding;
    /**
     * Runs after the confirm view dismisses the dialog; when null, the click only dismisses.
     */
    @Nullable
    private Function0<Unit> onSureClickListener;

    /**
     * Works like onSureClickListener, but for the cancel view.
     */
    @Nullable
    private Function0<Unit> onCancelClickListener;

    public static final class CompanionObject{
    }

    /**
     * Called at the end of initView, once binding is assigned; with a null binding no listener
     * would be attached.
     */
    private final void initClick() {
        CommonTipsBinding sureBinding = this.binding;
        if (sureBinding != null) {
            View view = sureBinding.tvCommonTipsSure;
            if (view != null) {
                view.setOnClickListener(new SettingDialogClickDispatcher(this, 1));
            }
        }
        CommonTipsBinding cancelBinding = this.binding;
        if (cancelBinding != null) {
            View view2 = cancelBinding.tvCommonTipsCancel;
            if (view2 != null) {
                view2.setOnClickListener(new SettingClickDispatcher(this, 2));
            }
        }
    }

    /**
     * Public entry point that forwards to the private handler, so code outside this class can
     * trigger the confirm action.
     */
    public static void onSureClick(CommonTipsDialog this$0, View v) {
        handleSureClick(this$0,v);
    }

    /**
     * Dismisses first, then invokes the callback; if getDialog() returns null, only the callback
     * runs.
     */
    private static final void handleSureClick(CommonTipsDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Dialog dialog = this$0.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        Function0<Unit> it = this$0.onSureClickListener;
        if (it != null) {
            it.invoke();
        }
    }

    public static void onCancelClick(CommonTipsDialog this$0, View v) {
        handleCancelClick(this$0,v);
    }

    /**
     * Mirrors handleSureClick, but uses the cancel callback.
     */
    private static final void handleCancelClick(CommonTipsDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Dialog dialog = this$0.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        Function0<Unit> it = this$0.onCancelClickListener;
        if (it != null) {
            it.invoke();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_common_tips;
    }

    @Override
    public void initView(@NotNull View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Binds the layout's views, failing on the first one that is missing.
        int missingId = R.id.tv_common_tips_cancel;
        AppCompatTextView cancelView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_common_tips_cancel);
        if (cancelView != null) {
            missingId = R.id.tv_common_tips_content;
            AppCompatTextView contentView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_common_tips_content);
            if (contentView != null) {
                missingId = R.id.tv_common_tips_sure;
                AppCompatTextView sureView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_common_tips_sure);
                if (sureView != null) {
                    // Reached only when all three views were found; the root is cast to
                    // ConstraintLayout, so the layout's root must be one.
                    this.binding = new CommonTipsBinding((ConstraintLayout) rootView, cancelView, contentView, sureView);
                    // Bundle.getInt returns 0 for an absent key, so tipsRes is null only when
                    // there are no arguments at all; with arguments but no ARGS_TIPS, setText
                    // receives 0.
                    Number tipsRes = getArguments() != null ? getArguments().getInt("res_tips") : null;
                    if (tipsRes != null) {
                        int it = tipsRes.intValue();
                        CommonTipsBinding tipsBinding = this.binding;
                        if (tipsBinding != null) {
                            TextView textView = tipsBinding.tvCommonTipsContent;
                            if (textView != null) {
                                textView.setText(it);
                            }
                        }
                    }
                    // Same lookup as above, for the confirm text; an absent ARGS_OK also yields 0
                    // here.
                    Number okRes = getArguments() != null ? getArguments().getInt("res_ok") : null;
                    if (okRes != null) {
                        int it2 = okRes.intValue();
                        CommonTipsBinding okBinding = this.binding;
                        if (okBinding != null) {
                            TextView textView2 = okBinding.tvCommonTipsSure;
                            if (textView2 != null) {
                                textView2.setText(it2);
                            }
                        }
                    }
                    // An id of 0 means no cancel option, and an absent ARGS_NO also gives 0. For
                    // example, arguments holding only ARGS_TIPS and ARGS_OK give 0 here, and the
                    // else branch sets the cancel view to GONE. Any non-zero id sets VISIBLE
                    // explicitly and then applies the text.
                    Number noRes = getArguments() != null ? getArguments().getInt("res_no") : null;
                    if (!(noRes == null || noRes.intValue() == 0)) {
                        CommonTipsBinding commonTipsBinding = this.binding;
                        View view = commonTipsBinding != null ? commonTipsBinding.tvCommonTipsCancel : null;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        CommonTipsBinding commonTipsBinding2 = this.binding;
                        if (commonTipsBinding2 != null) {
                            TextView textView3 = commonTipsBinding2.tvCommonTipsCancel;
                            if (textView3 != null) {
                                textView3.setText(noRes.intValue());
                            }
                        }
                    } else {
                        CommonTipsBinding commonTipsBinding3 = this.binding;
                        View view2 = commonTipsBinding3 != null ? commonTipsBinding3.tvCommonTipsCancel : null;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                    }
                    // Listeners are attached only after binding is assigned, because initClick
                    // reads it.
                    initClick();
                    return;
                }
            }
        }
        // Reached when a lookup above failed, with missingId holding the first view not found. For
        // example, a layout without tv_common_tips_content ends here, and that id's resource name
        // appears in the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // Drops the views and both callbacks so the fragment does not hold them past its view;
        // callbacks must be set again after the next view is created.
        this.binding = null;
        this.onSureClickListener = null;
        this.onCancelClickListener = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Window window;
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
    }

    @Nullable
    public final Function0<Unit> getOnSureClickListener() {
        return this.onSureClickListener;
    }

    /**
     * Stored as given; onDestroyView later resets it to null.
     */
    public final void setOnSureClickListener(@Nullable Function0<Unit> onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    @Nullable
    public final Function0<Unit> getOnCancelClickListener() {
        return this.onCancelClickListener;
    }

    public final void setOnCancelClickListener(@Nullable Function0<Unit> onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

}
