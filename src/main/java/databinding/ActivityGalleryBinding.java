/*
 * Binds the activity_gallery layout: a ConstraintLayout root, a search EditText, three
 * FragmentContainerViews, an ImageView and four views typed only as View. inflate creates the
 * layout with no parent and hands its root to bind. bind looks up the nine children in a fixed
 * order and builds the binding only once all are found. The first missing ID is resolved to its
 * resource name and thrown as a NullPointerException, so the binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_gallery.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * The three containers are only located here; this class puts no fragment in them.
   */
  @NonNull
  public final FragmentContainerView fcvImages;

  @NonNull
  public final FragmentContainerView fcvSearch;

  @NonNull
  public final FragmentContainerView fcvSelect;

  /**
   * Typed as View, so only View methods such as click listeners can be used without a cast.
   */
  @NonNull
  public final View ivCamera;

  @NonNull
  public final View ivClear;

  @NonNull
  public final View ivClose;

  @NonNull
  public final ImageView ivLarge;

  @NonNull
  public final View ivSearch;

  private ActivityGalleryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch,
      @NonNull FragmentContainerView fcvImages,
      @NonNull FragmentContainerView fcvSearch,
      @NonNull FragmentContainerView fcvSelect,
      @NonNull View ivCamera,
      @NonNull View ivClear,
      @NonNull View ivClose,
      @NonNull ImageView ivLarge,
      @NonNull View ivSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fcvImages = fcvImages;
    this.fcvSearch = fcvSearch;
    this.fcvSelect = fcvSelect;
    this.ivCamera = ivCamera;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivLarge = ivLarge;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_gallery, null, false));
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the throw below can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fcv_images;
      // findChildViewById searches only below the root, so the root itself never matches one of
      // these IDs.
      FragmentContainerView fcvImages = ViewBindings.findChildViewById(rootView, id);
      if (fcvImages == null) {
        break missingId;
      }

      id = R.id.fcv_search;
      FragmentContainerView fcvSearch = ViewBindings.findChildViewById(rootView, id);
      if (fcvSearch == null) {
        break missingId;
      }

      id = R.id.fcv_select;
      FragmentContainerView fcvSelect = ViewBindings.findChildViewById(rootView, id);
      if (fcvSelect == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      View ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      View ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_large;
      // Generic lookup: a view with this ID that is not an ImageView fails with
      // ClassCastException, not with the missing-view error.
      ImageView ivLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivLarge == null) {
        break missingId;
      }

      id = R.id.iv_search;
      View ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several of them share a type, so a
      // swap would still compile and bind the wrong views.
      return new ActivityGalleryBinding(
          (ConstraintLayout) rootView,
          etSearch,
          fcvImages,
          fcvSearch,
          fcvSelect,
          ivCamera,
          ivClear,
          ivClose,
          ivLarge,
          ivSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
