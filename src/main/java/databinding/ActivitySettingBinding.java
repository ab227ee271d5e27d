/*
 * Wraps only the activity_setting root and has no child view fields, so binding never looks up IDs
 * and cannot fail on a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_setting.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the binding over a root that is not yet attached.
    return bind(inflater.inflate(R.layout.activity_setting, null, false));
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A plain cast: a root that is not a ConstraintLayout throws ClassCastException.
    return new ActivitySettingBinding((ConstraintLayout) rootView);
  }
}
