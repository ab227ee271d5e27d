/*
 * Binds the activity_vip_propaganda layout by keeping only its root. inflate builds the tree
 * without a parent, and bind wraps it without looking up any children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_vip_propaganda.
 */
public final class ActivityVipPropagandaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityVipPropagandaBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPropagandaBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_vip_propaganda, null, false));
  }

  @NonNull
  public static ActivityVipPropagandaBinding bind(@NonNull View rootView) {
    // No ids are checked, so this bind never throws the missing-view error; the cast throws
    // ClassCastException if rootView is not a ConstraintLayout.
    return new ActivityVipPropagandaBinding((ConstraintLayout) rootView);
  }
}
