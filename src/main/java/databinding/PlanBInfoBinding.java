/*
 * Holds the root ConstraintLayout of a plan-b membership info layout together with two text views
 * and a placeholder view. All are set once through the constructor. getRoot returns the stored
 * root, and nothing here searches for or checks views.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_vip_user_info_planb.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class PlanBInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView planBTvCancelSubscription;

  @NonNull
  public final AppCompatTextView planBTvTime;

  @NonNull
  public final View planBViewPlaceHolder;

  /**
   * Stores the four arguments unchanged and checks none for null. The two text-view arguments
   * share a type, so passing them in swapped order compiles but binds the wrong views.
   */
  public PlanBInfoBinding(
      ConstraintLayout rootView,
      AppCompatTextView planBTvCancelSubscription,
      AppCompatTextView planBTvTime,
      View planBViewPlaceHolder) {
    this.rootView = rootView;
    this.planBTvCancelSubscription = planBTvCancelSubscription;
    this.planBTvTime = planBTvTime;
    this.planBViewPlaceHolder = planBViewPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
