package h3;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.photoView.PhotoView;

/**
 * View binding for layout dialog_chat_receive_image.
 * Its user looks up the views itself and passes them in, in this order.
 * The root itself is cl_father, so it is passed twice.
 */
public final class DialogChatReceiveImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFather;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageButton ibDownload;

  @NonNull
  public final PhotoView pv;

  public DialogChatReceiveImageBinding(
      ConstraintLayout rootView,
      ConstraintLayout clFather,
      AppCompatImageButton ibClose,
      AppCompatImageButton ibDownload,
      PhotoView pv) {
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
}
