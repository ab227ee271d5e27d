/*
 * Groups the root ConstraintLayout of the text bubble screen with a back image, a RecyclerView and
 * a save text view. The caller finds all of them and passes them in, and getRoot returns the root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;

/**
 * View binding for layout activity_text_bubble.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class ActivityTextBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvAppLogo;

  @NonNull
  public final RobotoBlackTextView tvBubbleSave;

  /**
   * Assigns each argument to its field as given. Nothing here finds or checks views, so a null or
   * a wrongly chosen view only surfaces when that field is used.
   */
  public ActivityTextBubbleBinding(
      ConstraintLayout rootView,
      AppCompatImageView ivBack,
      RecyclerView rvAppLogo,
      RobotoBlackTextView tvBubbleSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvAppLogo = rvAppLogo;
    this.tvBubbleSave = tvBubbleSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
