/*
 * Holds the tips dialog's root, its message text and its two action texts, as given to the public
 * constructor. getRoot returns the private root.
 */
package h3;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout dialog_common_tips.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class CommonTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCommonTipsCancel;

  @NonNull
  public final AppCompatTextView tvCommonTipsContent;

  @NonNull
  public final AppCompatTextView tvCommonTipsSure;

  /**
   * All three text views share a type and are matched by position. Swapping cancel and sure
   * therefore compiles but binds each name to the other view, and no argument is checked for null.
   */
  public CommonTipsBinding(
      ConstraintLayout rootView,
      AppCompatTextView tvCommonTipsCancel,
      AppCompatTextView tvCommonTipsContent,
      AppCompatTextView tvCommonTipsSure) {
    this.rootView = rootView;
    this.tvCommonTipsCancel = tvCommonTipsCancel;
    this.tvCommonTipsContent = tvCommonTipsContent;
    this.tvCommonTipsSure = tvCommonTipsSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
