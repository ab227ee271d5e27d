package databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;

/**
 * View binding for layout dialog_rating.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class RatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RobotoBlackTextView tvDislike;

  @NonNull
  public final RobotoBlackTextView tvLike;

  public RatingBinding(
      FrameLayout rootView,
      RobotoBlackTextView tvDislike,
      RobotoBlackTextView tvLike) {
    this.rootView = rootView;
    this.tvDislike = tvDislike;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
