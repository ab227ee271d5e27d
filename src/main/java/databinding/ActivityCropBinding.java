/*
 * Binds the activity_crop layout: a ConstraintLayout root, a CropImageView and four views typed
 * only as View. inflate passes the unattached root to bind. bind looks up the five children in a
 * fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;
import com.hilyfux.crop.view.CropImageView;

/**
 * View binding for layout activity_crop.
 */
public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child kept with its concrete type. The other four are plain View and need a cast for
   * anything beyond View methods.
   */
  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final View includeLoading;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View ivPhotoAlbum;

  @NonNull
  public final View tvStart;

  private ActivityCropBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CropImageView cropView,
      @NonNull View includeLoading,
      @NonNull View ivBack,
      @NonNull View ivPhotoAlbum,
      @NonNull View tvStart) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.includeLoading = includeLoading;
    this.ivBack = ivBack;
    this.ivPhotoAlbum = ivPhotoAlbum;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not applied until the caller
    // attaches it.
    return bind(inflater.inflate(R.layout.activity_crop, null, false));
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw, with id left at the ID that failed.
    missingId: {
      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.include_loading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo_album;
      View ivPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_start;
      View tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ActivityCropBinding(
          (ConstraintLayout) rootView,
          cropView,
          includeLoading,
          ivBack,
          ivPhotoAlbum,
          tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
