/*
 * Binds the activity_vip layout. inflate builds the view tree and passes it to bind, which looks
 * up four required children by id. bind then either wraps them with the root or throws with the
 * name of the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_vip.
 */
public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivClose;

  @NonNull
  public final View tvRestore;

  @NonNull
  public final AppCompatTextView tvSvip;

  @NonNull
  public final AppCompatTextView tvVip;

  private ActivityVipBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View ivClose,
      @NonNull View tvRestore,
      @NonNull AppCompatTextView tvSvip,
      @NonNull AppCompatTextView tvVip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvRestore = tvRestore;
    this.tvSvip = tvSvip;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the new tree is attached nowhere, so the caller
    // must place getRoot itself; the root's layout_ attributes from the XML are not applied
    // either.
    return bind(inflater.inflate(R.layout.activity_vip, null, false));
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a break leaves this block it still holds the id that
    // came back null. The throw below turns that id into the resource name in the message.
    missingId: {
      id = R.id.iv_close;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      View tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_svip;
      // findChildViewById is generic, so this assignment casts to AppCompatTextView; a view of
      // another class under tv_svip throws ClassCastException here.
      AppCompatTextView tvSvip = ViewBindings.findChildViewById(rootView, id);
      if (tvSvip == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      AppCompatTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      return new ActivityVipBinding((ConstraintLayout) rootView, ivClose, tvRestore, tvSvip, tvVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
