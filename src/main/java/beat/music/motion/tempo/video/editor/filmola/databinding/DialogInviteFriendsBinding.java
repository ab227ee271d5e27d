/*
 * Binds the invite-friends dialog layout. bind looks up each required child by id under the given
 * root, and builds the binding only when all five are found, holding them with the root cast to
 * ConstraintLayout. The first missing child ends the lookup with a NullPointerException naming
 * that view's resource. getRoot returns the root passed in.
 */
package beat.music.motion.tempo.video.editor.filmola.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout dialog_invite_friends.
 */
public final class DialogInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clInvite;

  @NonNull
  public final View ivArrow;

  @NonNull
  public final View ivClose;

  @NonNull
  public final TextView tvFreeInfo;

  @NonNull
  public final TextView tvFreeTimes;

  private DialogInviteFriendsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View clInvite,
      @NonNull View ivArrow,
      @NonNull View ivClose,
      @NonNull TextView tvFreeInfo,
      @NonNull TextView tvFreeTimes) {
    this.rootView = rootView;
    this.clInvite = clInvite;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.tvFreeInfo = tvFreeInfo;
    this.tvFreeTimes = tvFreeTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the view just
    // searched, so the error after the block names exactly that view. For example, if cl_invite is
    // found but iv_arrow is absent, the message names iv_arrow.
    missingId: {
      id = R.id.cl_invite;
      View clInvite = ViewBindings.findChildViewById(rootView, id);
      if (clInvite == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      View ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_free_info;
      TextView tvFreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeInfo == null) {
        break missingId;
      }

      id = R.id.tv_free_times;
      TextView tvFreeTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimes == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogInviteFriendsBinding(
          (ConstraintLayout) rootView,
          clInvite,
          ivArrow,
          ivClose,
          tvFreeInfo,
          tvFreeTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
