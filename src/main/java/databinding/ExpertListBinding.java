package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_expert_list.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class ExpertListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvExpertList;

  public ExpertListBinding(ConstraintLayout rootView, RecyclerView rvExpertList) {
    this.rootView = rootView;
    this.rvExpertList = rvExpertList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
