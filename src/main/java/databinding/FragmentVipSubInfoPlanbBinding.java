/*
 * Groups seven child views and their root ConstraintLayout into final typed fields, set once by
 * the constructor. getRoot returns the stored root unchanged. Nothing here inflates, looks up or
 * checks views.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_vip_sub_info_planb.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class FragmentVipSubInfoPlanbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPay;

  /**
   * Only this field is typed as plain View; the others carry concrete widget types, so only this
   * one needs a cast for type-specific calls.
   */
  @NonNull
  public final View includeLoading;

  @NonNull
  public final AppCompatImageView ivPayBtnFlash;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final AppCompatTextView tvProductInfo;

  @NonNull
  public final AppCompatTextView tvTips;

  public FragmentVipSubInfoPlanbBinding(
      ConstraintLayout rootView,
      ConstraintLayout clPay,
      View includeLoading,
      AppCompatImageView ivPayBtnFlash,
      AppCompatImageView ivRightIcon,
      RecyclerView rvVip,
      AppCompatTextView tvProductInfo,
      AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.includeLoading = includeLoading;
    this.ivPayBtnFlash = ivPayBtnFlash;
    this.ivRightIcon = ivRightIcon;
    this.rvVip = rvVip;
    this.tvProductInfo = tvProductInfo;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
