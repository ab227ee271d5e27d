/*
 * Holds the gallery search screen's root, flag image, reset text and image list, as passed to the
 * public constructor. The root is private and is read through getRoot.
 */
package h3;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_gallery_search.
 * Its user looks up the views itself and passes them in, in this order.
 */
public final class GallerySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFlag;

  @NonNull
  public final AppCompatTextView rvReset;

  @NonNull
  public final RecyclerView rvSearchImage;

  /**
   * Each argument has a distinct type, so an out-of-order call fails to compile. Nulls are not
   * checked, so callers must pass non-null views.
   */
  public GallerySearchBinding(
      ConstraintLayout rootView,
      AppCompatImageView ivFlag,
      AppCompatTextView rvReset,
      RecyclerView rvSearchImage) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.rvReset = rvReset;
    this.rvSearchImage = rvSearchImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
