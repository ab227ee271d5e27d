/*
 * Holds the root ConstraintLayout of the splash screen and three of its child views. The caller
 * supplies all of them through the constructor, and getRoot hands the root back to meet the
 * ViewBinding contract.
 */
package databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_splash.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvGptBy;

  public ActivitySplashBinding(
      ConstraintLayout rootView,
      FrameLayout flGuide,
      AppCompatImageView ivLogo,
      AppCompatTextView tvGptBy) {
    this.rootView = rootView;
    this.flGuide = flGuide;
    this.ivLogo = ivLogo;
    this.tvGptBy = tvGptBy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
