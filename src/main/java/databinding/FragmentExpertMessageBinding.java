package databinding;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_expert_message.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class FragmentExpertMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvExpertMessage;

  public FragmentExpertMessageBinding(
      ConstraintLayout rootView,
      ImageView ivBack,
      RecyclerView rvExpertMessage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvExpertMessage = rvExpertMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
