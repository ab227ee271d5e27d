/*
 * Holds the redeem pay screen's views, all handed in through the public constructor. The root
 * field is private, so getRoot is its only reader. Nothing here inflates or looks up views.
 */
package h3;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_vip_pay_redeem.
 * Its user looks up the views itself and passes them in, in this order.
 * databinding.SvipPayRedeemBinding reads the same layout.
 */
public final class ActivityVipPayRedeemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStart;

  /**
   * Only the View type is known here, so using anything more specific needs a cast.
   */
  @NonNull
  public final View includeLoading;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  @NonNull
  public final AppCompatTextView tvFreeTrial;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvStartDesc;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Arguments are stored by position without a check, so callers must pass non-null views in
   * order. Four text views share one type, so passing tvPrice where tvTime belongs compiles and
   * binds each field to the other's view.
   */
  public ActivityVipPayRedeemBinding(
      ConstraintLayout rootView,
      ConstraintLayout clStart,
      View includeLoading,
      AppCompatImageView ivClose,
      AppCompatImageView ivRightIcon,
      AppCompatTextView tvFreeTrial,
      AppCompatTextView tvPrice,
      AppCompatTextView tvStartDesc,
      AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.clStart = clStart;
    this.includeLoading = includeLoading;
    this.ivClose = ivClose;
    this.ivRightIcon = ivRightIcon;
    this.tvFreeTrial = tvFreeTrial;
    this.tvPrice = tvPrice;
    this.tvStartDesc = tvStartDesc;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
