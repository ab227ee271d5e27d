/*
 * Wraps only the root of the activity_expert_message layout and has no child views, so bind does
 * no lookups and never throws a missing-view error.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_expert_message.
 * The root is a public field: ExpertMessageActivity reads binding.root.
 */
public final class ActivityExpertMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  private ActivityExpertMessageBinding(@NonNull ConstraintLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityExpertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached; the caller must attach it.
    return bind(inflater.inflate(R.layout.activity_expert_message, null, false));
  }

  @NonNull
  public static ActivityExpertMessageBinding bind(@NonNull View rootView) {
    // Only a cast: a root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityExpertMessageBinding((ConstraintLayout) rootView);
  }
}
