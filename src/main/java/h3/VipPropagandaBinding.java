/*
 * Holds the VIP promotion screen's twelve views, counting the root, as passed to the public
 * constructor. Only the root is private, reached through getRoot. No lookup happens here, so every
 * view comes from the caller.
 */
package h3;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_vip_propaganda.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class VipPropagandaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final ConstraintLayout clPrice3;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View includeLoading;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  @NonNull
  public final AppCompatTextView tvCycle3;

  @NonNull
  public final AppCompatTextView tvFreeTrial;

  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final AppCompatTextView tvPrice3;

  @NonNull
  public final AppCompatTextView tvStartDesc;

  @NonNull
  public final AppCompatTextView tvWelcome;

  /**
   * Arguments are stored by position without a null check. Three ConstraintLayouts, two image
   * views and six text views share types, so putting tvPrice3 where tvCycle3 goes compiles and
   * swaps what each field points at.
   */
  public VipPropagandaBinding(
      ConstraintLayout rootView,
      ConstraintLayout clPay,
      ConstraintLayout clPrice3,
      View includeLoading,
      AppCompatImageView ivClose,
      AppCompatImageView ivRightIcon,
      AppCompatTextView tvCycle3,
      AppCompatTextView tvFreeTrial,
      AppCompatTextView tvPay,
      AppCompatTextView tvPrice3,
      AppCompatTextView tvStartDesc,
      AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.clPrice3 = clPrice3;
    this.includeLoading = includeLoading;
    this.ivClose = ivClose;
    this.ivRightIcon = ivRightIcon;
    this.tvCycle3 = tvCycle3;
    this.tvFreeTrial = tvFreeTrial;
    this.tvPay = tvPay;
    this.tvPrice3 = tvPrice3;
    this.tvStartDesc = tvStartDesc;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
