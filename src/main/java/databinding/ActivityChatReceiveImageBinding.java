/*
 * Binds the activity_chat_receive_image layout: a ConstraintLayout root, three views typed only as
 * View, and a PhotoView. inflate hands the unattached root to bind, which looks up the four views
 * in order and throws a NullPointerException naming the first ID not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;
import com.sysalor.common.view.photoView.PhotoView;

/**
 * View binding for layout activity_chat_receive_image.
 * cl_father is looked up with findViewById, which also matches the root itself.
 */
public final class ActivityChatReceiveImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be the same object as the root when the root carries the cl_father ID.
   */
  @NonNull
  public final View clFather;

  /**
   * Typed as View, so callers that need a more specific widget must cast it themselves.
   */
  @NonNull
  public final View ibClose;

  @NonNull
  public final View ibDownload;

  @NonNull
  public final PhotoView pv;

  private ActivityChatReceiveImageBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View clFather,
      @NonNull View ibClose,
      @NonNull View ibDownload,
      @NonNull PhotoView pv) {
    this.rootView = rootView;
    this.clFather = clFather;
    this.ibClose = ibClose;
    this.ibDownload = ibDownload;
    this.pv = pv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatReceiveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_chat_receive_image, null, false));
  }

  @NonNull
  public static ActivityChatReceiveImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_father;
      View clFather = rootView.findViewById(id);
      if (clFather == null) {
        break missingId;
      }

      id = R.id.ib_close;
      // From here on, lookups use findChildViewById, which searches only below the root.
      View ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_download;
      View ibDownload = ViewBindings.findChildViewById(rootView, id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.pv;
      PhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityChatReceiveImageBinding(
          (ConstraintLayout) rootView,
          clFather,
          ibClose,
          ibDownload,
          pv);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
