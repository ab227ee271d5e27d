/*
 * Wraps an already inflated gallery-select root. bind finds the image list, the next view and the
 * title under that root, then builds the binding through the private constructor, so bind is the
 * only way in.
 */
package h3;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout fragment_gallery_select.
 */
public final class FragmentGallerySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final View tvNext;

  @NonNull
  public final TextView tvTitle;

  private FragmentGallerySelectBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvImages,
      @NonNull View tvNext,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvImages = rvImages;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallerySelectBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so a failed lookup reports that view. For example, if rv_images
    // is found but tv_next is not, the NullPointerException names tv_next's resource.
    int id;
    missingId: {
      id = R.id.rv_images;
      // The result takes the declared type. A view of another class under this id therefore fails
      // with ClassCastException, not the missing-view error.
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_next;
      View tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentGallerySelectBinding(
          (ConstraintLayout) rootView,
          rvImages,
          tvNext,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
