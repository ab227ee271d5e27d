package databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;
import com.sysalor.common.view.roboto.RobotoRegularTextView;

/**
 * View binding for layouts dialog_feedback and dialog_rating_filter.
 * Its user looks up the views itself and passes them in, in this order.
 * FeedBackDialog passes the title as well; RatingFilterDialog passes only the two
 * buttons, and then tvTitle is null.
 */
public final class FeedBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RobotoBlackTextView tvDislike;

  @NonNull
  public final RobotoBlackTextView tvLike;

  @Nullable
  public final RobotoRegularTextView tvTitle;

  public FeedBackBinding(
      FrameLayout rootView,
      RobotoBlackTextView tvDislike,
      RobotoBlackTextView tvLike,
      RobotoRegularTextView tvTitle) {
    this.rootView = rootView;
    this.tvDislike = tvDislike;
    this.tvLike = tvLike;
    this.tvTitle = tvTitle;
  }

  public FeedBackBinding(
      FrameLayout rootView,
      RobotoBlackTextView tvDislike,
      RobotoBlackTextView tvLike) {
    this.rootView = rootView;
    this.tvDislike = tvDislike;
    this.tvLike = tvLike;
    this.tvTitle = null;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
