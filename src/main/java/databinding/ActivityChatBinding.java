/*
 * Holds the activity_chat layout's root ConstraintLayout and eleven child views looked up by ID.
 * inflate creates the layout with no parent and passes its root to bind. bind looks up each child
 * in a fixed order and constructs the binding only once every lookup has succeeded. The first ID
 * not found is turned into its resource name and thrown as a NullPointerException. A layout edit
 * that drops or renames one of these IDs therefore fails at bind time rather than later, when the
 * view is used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;
import com.sysalor.aichat.mvvm.ui.view.recorder.AudioRecorderButton;

/**
 * View binding for layout activity_chat.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final AppCompatTextView tvDownTime;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final AudioRecorderButton btnRecorder;

  @NonNull
  public final LinearLayout inputView;

  @NonNull
  public final AppCompatEditText tvInput;

  @NonNull
  public final AppCompatImageView ivSend;

  /**
   * Private: instances come only from bind, after every argument has been found non-null.
   */
  private ActivityChatBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatImageView ivMusic,
      @NonNull AppCompatImageView ivMore,
      @NonNull RecyclerView rvChat,
      @NonNull AppCompatTextView tvDownTime,
      @NonNull AppCompatImageView ivVoice,
      @NonNull AudioRecorderButton btnRecorder,
      @NonNull LinearLayout inputView,
      @NonNull AppCompatEditText tvInput,
      @NonNull AppCompatImageView ivSend) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivMusic = ivMusic;
    this.ivMore = ivMore;
    this.rvChat = rvChat;
    this.tvDownTime = tvDownTime;
    this.ivVoice = ivVoice;
    this.btnRecorder = btnRecorder;
    this.inputView = inputView;
    this.tvInput = tvInput;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root comes back unattached and the
   * caller must place it, for example with setContentView.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_chat, null, false));
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the ID that was not found.
    int id;
    // Labeled block: any break skips the return below and lands on the throw. The block ends in
    // return, so it can never fall through.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_music;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tv_down_time;
      AppCompatTextView tvDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTime == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.btn_recorder;
      // findChildViewById returns its generic type through a cast. A view with this ID but of
      // another class fails with ClassCastException rather than returning null.
      AudioRecorderButton btnRecorder = ViewBindings.findChildViewById(rootView, id);
      if (btnRecorder == null) {
        break missingId;
      }

      id = R.id.input_view;
      LinearLayout inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.tv_input;
      AppCompatEditText tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityChatBinding((ConstraintLayout) rootView, ivBack, tvTitle, ivMusic, ivMore,
          rvChat, tvDownTime, ivVoice, btnRecorder, inputView, tvInput, ivSend);
    }
    // getResourceName gives the full package:type/entry name, which is what the exception message
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
