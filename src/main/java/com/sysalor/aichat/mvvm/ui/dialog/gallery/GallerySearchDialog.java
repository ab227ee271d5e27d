/*
 * Builds a dialog fragment whose one setting is whether a touch outside it cancels it, and
 * forwards both cancel and dismiss events to one optional listener. A factory writes the flag into
 * the fragment arguments under OUTSIDE_CANCEL, and initView reads it back and applies it to the
 * Dialog. The listener is dropped in onDestroyView, so a caller has to set it again for each new
 * view.
 */
package com.sysalor.aichat.mvvm.ui.dialog.gallery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GallerySearchDialog extends BaseDialogFragment {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private static final String OUTSIDE_CANCEL = "outside_cancel";

    @Nullable
    private DialogInterface.OnDismissListener dismissListener;

    public static final class Companion {
    }

    @NotNull
    public static final GallerySearchDialog newInstance(boolean outsideCancel) {
        GallerySearchDialog galleryDialog = new GallerySearchDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(OUTSIDE_CANCEL, outsideCancel);
        galleryDialog.setArguments(bundle);
        return galleryDialog;
    }

    @Override
    public void initView(@NotNull View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as false, but both factories always write it, so this is
            // normally the value the caller passed.
            boolean z10 = arguments.getBoolean(OUTSIDE_CANCEL);
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(z10);
            }
        }
    }

    @Override
    public void onCancel(@NotNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The field is copied to a local so the null check and the call see the same reference.
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before super so this fragment holds no reference to the caller's
        // listener once its view is gone.
        this.dismissListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_gallery_search;
    }

    public final void setDismissListener(@NotNull DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NotNull
    public static final GallerySearchDialog newInstance() {
        GallerySearchDialog galleryDialog = new GallerySearchDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(OUTSIDE_CANCEL, true);
        galleryDialog.setArguments(bundle);
        return galleryDialog;
    }
}
