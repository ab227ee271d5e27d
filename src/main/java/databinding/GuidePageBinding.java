package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoRegularTextView;

/**
 * View binding for layout fragment_guide_page.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class GuidePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGuideBg;

  @NonNull
  public final RobotoRegularTextView tvGuidePage;

  public GuidePageBinding(
      ConstraintLayout rootView,
      AppCompatImageView ivGuideBg,
      RobotoRegularTextView tvGuidePage) {
    this.rootView = rootView;
    this.ivGuideBg = ivGuideBg;
    this.tvGuidePage = tvGuidePage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
