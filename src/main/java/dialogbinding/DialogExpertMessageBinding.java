/*
 * Builds the expert-message dialog view. It either inflates the layout or wraps an already
 * inflated root. It holds that root and its two buttons. Both entry points go through bind, the
 * only caller of the private constructor. bind fails on the first child it cannot find.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout dialog_expert_message.
 * The root is a public field named rootView: HomeExpertMessageFragment reads it so.
 */
public final class DialogExpertMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnDelete;

  private DialogExpertMessageBinding(
      @NonNull LinearLayout rootView,
      @NonNull View btnCancel,
      @NonNull View btnDelete) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach return the view unattached, and the XML root's layout_
    // attributes go unused.
    return bind(inflater.inflate(R.layout.dialog_expert_message, null, false));
  }

  @NonNull
  public static DialogExpertMessageBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found. For
    // example, if btn_cancel exists but btn_delete does not, the message gives btn_delete's
    // resource name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      View btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogExpertMessageBinding((LinearLayout) rootView, btnCancel, btnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
