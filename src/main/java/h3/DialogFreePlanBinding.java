/*
 * Holds the free-plan dialog's views as passed to the public constructor, with the root private
 * behind getRoot. There is no inflate or bind here, so the caller supplies every view.
 */
package h3;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout dialog_free_plan.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class DialogFreePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWatch;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final View progressBar;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments are stored by position with no null check. Pairs of the same type can be swapped
   * without a compile error: the root and clWatch, ivClose and ivIcon, and tvDesc and tvTitle.
   */
  public DialogFreePlanBinding(
      ConstraintLayout rootView,
      ConstraintLayout clWatch,
      AppCompatImageView ivClose,
      AppCompatImageView ivIcon,
      View progressBar,
      AppCompatTextView tvDesc,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clWatch = clWatch;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
