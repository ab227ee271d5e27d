package databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;

/**
 * View binding for layout dialog_export_break.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class ExportBreakBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RobotoBlackTextView tvCancel;

  @NonNull
  public final RobotoBlackTextView tvSure;

  public ExportBreakBinding(
      FrameLayout rootView,
      RobotoBlackTextView tvCancel,
      RobotoBlackTextView tvSure) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
