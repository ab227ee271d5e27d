/*
 * Keeps typed references to the views of a permission request dialog: the root ConstraintLayout,
 * two images and two text views. They are set once through the constructor and never reassigned.
 * getRoot returns the stored root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout dialog_request_permission.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments are stored as passed, without null checks. The image and text arguments share types
   * in pairs, so swapping imgIcon with ivBack, or tvAllow with tvTitle, compiles but binds the
   * wrong views.
   */
  public PermissionDialogBinding(
      ConstraintLayout rootView,
      AppCompatImageView imgIcon,
      AppCompatImageView ivBack,
      AppCompatTextView tvAllow,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.ivBack = ivBack;
    this.tvAllow = tvAllow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
