/*
 * Holds the root ConstraintLayout of the free message reward dialog together with five child views
 * that the caller supplies. getRoot returns that root, and the other fields are read directly.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;
import com.sysalor.common.view.roboto.RobotoMediumTextView;

/**
 * View binding for layout dialog_free_message_reward.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class DialogFreeMessageRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llBtn;

  @NonNull
  public final ConstraintLayout llBuyVip;

  @NonNull
  public final RobotoMediumTextView tvFreeTip;

  @NonNull
  public final RobotoBlackTextView tvWatch;

  /**
   * Stores the arguments as given. Nothing is looked up or checked, so the fields are only as
   * non-null as the views the caller passes, and the caller must keep to the parameter order.
   */
  public DialogFreeMessageRewardBinding(
      ConstraintLayout rootView,
      AppCompatImageView ivClose,
      LinearLayoutCompat llBtn,
      ConstraintLayout llBuyVip,
      RobotoMediumTextView tvFreeTip,
      RobotoBlackTextView tvWatch) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
    this.llBuyVip = llBuyVip;
    this.tvFreeTip = tvFreeTip;
    this.tvWatch = tvWatch;
  }

  /**
   * Returns the same root that was passed to the constructor; no new view is created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
