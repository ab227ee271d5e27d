package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_svip_user_info.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class FragmentSvipUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancelSubscription;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final View viewBg;

  public FragmentSvipUserInfoBinding(
      ConstraintLayout rootView,
      AppCompatTextView tvCancelSubscription,
      AppCompatTextView tvTime,
      View viewBg) {
    this.rootView = rootView;
    this.tvCancelSubscription = tvCancelSubscription;
    this.tvTime = tvTime;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
