package h3;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBoldButton;

/**
 * View binding for layout dialog_home_exit.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class HomeExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoBoldButton btnCancel;

  @NonNull
  public final RobotoBoldButton btnSure;

  public HomeExitBinding(
      LinearLayout rootView,
      RobotoBoldButton btnCancel,
      RobotoBoldButton btnSure) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
