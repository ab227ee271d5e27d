/*
 * Shows a two-button dialog whose title comes from a string resource id and whose button labels
 * can be overridden, all read from arguments under EXTRA_TIPS, EXTRA_POSITIVE and EXTRA_NEGATIVE.
 * initView finds four required child views, wraps them in PermissionSettingBinding, applies the
 * texts and then attaches click dispatchers to the two buttons. The public static onPositiveClick
 * and onNegativeClick run the matching optional callback and then dismiss. onDestroyView clears
 * the binding and both callbacks, so callbacks must be registered again for each view lifetime.
 */
package com.sysalor.aichat.mvvm.ui.dialog.permission;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.activity.setting.SettingClickDispatcher;
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment;
import androidx.viewbinding.ViewBindings;

import databinding.PermissionSettingBinding;

import dispatcher.DialogClickDispatcher;

import java.util.Objects;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppSettingDialog extends BaseDialogFragment {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final String EXTRA_NEGATIVE = "extra_negative";
    @NotNull
    public static final String EXTRA_POSITIVE = "extra_positive";
    @NotNull
    public static final String EXTRA_TIPS = "tips";
    @NotNull
    public static final String TAG = "AppSettingDialog";
    @Nullable
    private PermissionSettingBinding _permissionSettingBinding;
    @Nullable
    private String negativeString;
    @Nullable
    private kotlin.jvm.functions.Function0<Unit> onNegativeListener;
    @Nullable
    private kotlin.jvm.functions.Function0<Unit> onPositiveListener;
    @Nullable
    private String positiveString;
    /**
     * A string resource id for the title, not the text itself.
     */
    @Nullable
    private Integer tips;

    private final void initListener() {
        // The sure button uses SettingClickDispatcher and the cancel button uses
        // DialogClickDispatcher, each built with this fragment and the code 3.
        getPermissionSettingBinding().tvSure.setOnClickListener(new SettingClickDispatcher(this, 3));
        getPermissionSettingBinding().tvCancel.setOnClickListener(new DialogClickDispatcher(this, 3));
    }

    /**
     * The callback runs before dismiss(), so it runs while the dialog is still showing. The dialog
     * closes whether or not a callback was set.
     */
    private static final void initListener$lambda$0(AppSettingDialog appSettingDialog, View view) {
        kotlin.jvm.functions.Function0<Unit> function0 = appSettingDialog.onPositiveListener;
        if (function0 != null) {
            function0.invoke();
        }
        appSettingDialog.dismiss();
    }

    /**
     * Same order as the positive path: the callback, if any, runs first, then the dialog is
     * dismissed.
     */
    private static final void initListener$lambda$1(AppSettingDialog appSettingDialog, View view) {
        kotlin.jvm.functions.Function0<Unit> function0 = appSettingDialog.onNegativeListener;
        if (function0 != null) {
            function0.invoke();
        }
        appSettingDialog.dismiss();
    }

    /**
     * Throws NullPointerException if called before initView binds the views or after
     * onDestroyView.
     */
    private final PermissionSettingBinding getPermissionSettingBinding() {
        PermissionSettingBinding permissionSettingBinding = this._permissionSettingBinding;
        Objects.requireNonNull(permissionSettingBinding);
        return permissionSettingBinding;
    }

    @Nullable
    public final kotlin.jvm.functions.Function0<Unit> getOnNegativeListener() {
        return this.onNegativeListener;
    }

    @Nullable
    public final kotlin.jvm.functions.Function0<Unit> getOnPositiveListener() {
        return this.onPositiveListener;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_permission_setting;
    }

    public final void setOnNegativeListener(@Nullable kotlin.jvm.functions.Function0<Unit> function0) {
        this.onNegativeListener = function0;
    }

    public final void setOnPositiveListener(@Nullable kotlin.jvm.functions.Function0<Unit> function0) {
        this.onPositiveListener = function0;
    }

    public static final class Companion {
    }

    /**
     * Static entry point that forwards to the positive-click handler.
     */
    public static void onPositiveClick(AppSettingDialog appSettingDialog, View view) {
        initListener$lambda$0(appSettingDialog, view);
    }

    /**
     * Static entry point that forwards to the negative-click handler.
     */
    public static void onNegativeClick(AppSettingDialog appSettingDialog, View view) {
        initListener$lambda$1(appSettingDialog, view);
    }

    @Override
    public void initView(@NotNull View rootView) {
        // Look up the required child views; the id of the first missing one is reported
        int missingId = R.id.cl_root;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_root) != null) {
            // missingId is moved forward before each lookup, so a failed lookup leaves it holding
            // that view's id. For example, if tv_sure is absent, the throw below reports tv_sure.
            missingId = com.sysalor.router.R.id.tv_cancel;
            AppCompatTextView cancelView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.sysalor.router.R.id.tv_cancel);
            if (cancelView != null) {
                missingId = com.sysalor.router.R.id.tv_sure;
                AppCompatTextView sureView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.sysalor.router.R.id.tv_sure);
                if (sureView != null) {
                    missingId = R.id.tv_title;
                    AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                    if (titleView != null) {
                        // The layout root must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        this._permissionSettingBinding = new PermissionSettingBinding((FrameLayout) rootView, cancelView, sureView, titleView);
                        Bundle arguments = getArguments();
                        // tips is null only when there are no arguments at all. If the arguments
                        // lack EXTRA_TIPS, getInt yields 0 and the title branch still runs with 0.
                        this.tips = arguments != null ? Integer.valueOf(arguments.getInt(EXTRA_TIPS)) : null;
                        Bundle arguments2 = getArguments();
                        // getString returns null for an absent key, and then the button keeps the
                        // label from the layout.
                        this.positiveString = arguments2 != null ? arguments2.getString(EXTRA_POSITIVE) : null;
                        Bundle arguments3 = getArguments();
                        this.negativeString = arguments3 != null ? arguments3.getString(EXTRA_NEGATIVE) : null;
                        Integer num = this.tips;
                        if (num != null) {
                            getPermissionSettingBinding().tvTitle.setText(getString(num.intValue()));
                        }
                        String str = this.positiveString;
                        if (str != null) {
                            getPermissionSettingBinding().tvSure.setText(str);
                        }
                        String str2 = this.negativeString;
                        if (str2 != null) {
                            getPermissionSettingBinding().tvCancel.setText(str2);
                        }
                        // Listeners are attached last because initListener reads the binding
                        // through the getter, which needs _permissionSettingBinding set.
                        initListener();
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup failed. The message carries the full resource name of the
        // first missing view.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // Clearing the callbacks means a click on a recreated view does nothing until new
        // callbacks are set.
        super.onDestroyView();
        this._permissionSettingBinding = null;
        this.onPositiveListener = null;
        this.onNegativeListener = null;
    }
}
