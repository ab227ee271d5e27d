/*
 * Holds the free-trial screen's views, all handed in through the public constructor. The root
 * field is private, so getRoot is the only way to read it.
 */
package h3;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_svip_free_trial.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class ActivitySvipFreeTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final View includeLoading;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvFreeTrialInfo;

  @NonNull
  public final AppCompatTextView tvStartDesc;

  /**
   * Arguments are stored by position without any check, so callers must pass non-null views.
   * Several share a type: two ConstraintLayouts, two image views and three text views. Swapping
   * tvDesc and tvStartDesc therefore compiles and binds each field to the wrong view.
   */
  public ActivitySvipFreeTrialBinding(
      ConstraintLayout rootView,
      ConstraintLayout clStart,
      View includeLoading,
      AppCompatImageView ivClose,
      AppCompatImageView ivRightIcon,
      AppCompatTextView tvDesc,
      AppCompatTextView tvFreeTrialInfo,
      AppCompatTextView tvStartDesc) {
    this.rootView = rootView;
    this.clStart = clStart;
    this.includeLoading = includeLoading;
    this.ivClose = ivClose;
    this.ivRightIcon = ivRightIcon;
    this.tvDesc = tvDesc;
    this.tvFreeTrialInfo = tvFreeTrialInfo;
    this.tvStartDesc = tvStartDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
