/*
 * Bundles the root ConstraintLayout of a membership info layout with two text views and a
 * placeholder view. All are set once through the constructor, and getRoot returns the stored root.
 * No view lookup or validation takes place here.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_vip_user_info.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class VipUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancelSubscription;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final View viewPlaceHolder;

  /**
   * Stores each argument unchanged, without null checks. The two AppCompatTextView arguments can
   * be swapped without a compile error, which would bind the wrong views.
   */
  public VipUserInfoBinding(
      ConstraintLayout rootView,
      AppCompatTextView tvCancelSubscription,
      AppCompatTextView tvTime,
      View viewPlaceHolder) {
    this.rootView = rootView;
    this.tvCancelSubscription = tvCancelSubscription;
    this.tvTime = tvTime;
    this.viewPlaceHolder = viewPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
