package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_change_logo.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class ActivityChangeLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvAppLogo;

  public ActivityChangeLogoBinding(
      ConstraintLayout rootView,
      AppCompatImageView ivBack,
      RecyclerView rvAppLogo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvAppLogo = rvAppLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
