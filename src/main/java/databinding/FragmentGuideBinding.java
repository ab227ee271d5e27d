/*
 * Bundles the guide screen's root ConstraintLayout with its next button, page index image and
 * ViewPager2. The caller finds all of them and passes them in, and getRoot returns the root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.sysalor.common.view.roboto.RobotoBoldButton;

/**
 * View binding for layout fragment_guide.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RobotoBoldButton btnNextGuide;

  @NonNull
  public final AppCompatImageView topPageIndex;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Assigns the fields straight from the arguments. There are no lookups here, so a missing view
   * only shows up when its field is first used.
   */
  public FragmentGuideBinding(
      ConstraintLayout rootView,
      RobotoBoldButton btnNextGuide,
      AppCompatImageView topPageIndex,
      ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnNextGuide = btnNextGuide;
    this.topPageIndex = topPageIndex;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
