/*
 * Binds the activity_more layout: a ConstraintLayout root, a back view typed as View, and a
 * RecyclerView. bind looks up the two children in order and throws a NullPointerException naming
 * the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_more.
 */
public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivBack;

  /**
   * Typed as RecyclerView, so its adapter and layout manager can be set without a cast.
   */
  @NonNull
  public final RecyclerView list;

  private ActivityMoreBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View ivBack,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_more, null, false));
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup and skips to the throw after this block.
    missingId: {
      id = R.id.iv_back;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityMoreBinding((ConstraintLayout) rootView, ivBack, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
