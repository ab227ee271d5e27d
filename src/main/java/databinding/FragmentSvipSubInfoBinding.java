package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_svip_sub_info.
 * Its user looks up the views itself and passes them in, in this order.
 * clSub and clVipSub are the bindings of the two included pay layouts.
 */
public final class FragmentSvipSubInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeSubPayLayoutBinding clSub;

  @NonNull
  public final IncludeVipSubLayoutBinding clVipSub;

  @NonNull
  public final View includeLoading;

  @NonNull
  public final AppCompatTextView tvTips;

  public FragmentSvipSubInfoBinding(
      ConstraintLayout rootView,
      IncludeSubPayLayoutBinding clSub,
      IncludeVipSubLayoutBinding clVipSub,
      View includeLoading,
      AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.clSub = clSub;
    this.clVipSub = clVipSub;
    this.includeLoading = includeLoading;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
