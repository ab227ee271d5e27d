/*
 * Groups the activity_festival_web root with its back button, its title and a FixWebView. Unlike
 * the bindings that find their own views, it has no inflate or bind. The public constructor stores
 * the four references exactly as passed, with no lookup, cast or null check, so the caller is
 * responsible for passing the right views.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sysalor.aichat.mvvm.ui.view.FixWebView;

/**
 * View binding for layout activity_festival_web.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class ActivityFestivalWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FixWebView webView;

  public ActivityFestivalWebBinding(
      ConstraintLayout rootView,
      AppCompatImageView ivBack,
      AppCompatTextView tvTitle,
      FixWebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
