/*
 * Binds the fragment_home_chat layout to ten required child views. bind is the only way to build
 * one: it looks each id up below the given root in a fixed order. It leaves the labeled block at
 * the first id that is absent and throws with that id's resource name; otherwise it wraps the
 * views with the root cast to ConstraintLayout. There is no inflate here, so the caller inflates
 * the layout and passes its root in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;
import com.sysalor.common.view.banner.BannerViewPager;

/**
 * View binding for layout fragment_home_chat.
 */
public final class FragmentHomeChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six of the ten children are kept as plain View, so code that needs their specific type has to
   * cast.
   */
  @NonNull
  public final View clChatNow;

  @NonNull
  public final View ivDiscord;

  @NonNull
  public final ImageView ivFullBg;

  @NonNull
  public final View ivMessage;

  @NonNull
  public final View ivSetting;

  @NonNull
  public final ImageView ivStartBg;

  @NonNull
  public final View ivVip;

  @NonNull
  public final View tvDiscord;

  @NonNull
  public final TextView tvRoleDes;

  @NonNull
  public final BannerViewPager viewPager;

  /**
   * Private, so instances come only from bind, and every argument has been found by then.
   */
  private FragmentHomeChatBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View clChatNow,
      @NonNull View ivDiscord,
      @NonNull ImageView ivFullBg,
      @NonNull View ivMessage,
      @NonNull View ivSetting,
      @NonNull ImageView ivStartBg,
      @NonNull View ivVip,
      @NonNull View tvDiscord,
      @NonNull TextView tvRoleDes,
      @NonNull BannerViewPager viewPager) {
    this.rootView = rootView;
    this.clChatNow = clChatNow;
    this.ivDiscord = ivDiscord;
    this.ivFullBg = ivFullBg;
    this.ivMessage = ivMessage;
    this.ivSetting = ivSetting;
    this.ivStartBg = ivStartBg;
    this.ivVip = ivVip;
    this.tvDiscord = tvDiscord;
    this.tvRoleDes = tvRoleDes;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeChatBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. Example:
    // if iv_setting is absent, cl_chat_now, iv_discord, iv_full_bg and iv_message are found, and
    // the fifth check breaks with id = R.id.iv_setting. The remaining five lookups are skipped.
    missingId: {
      id = R.id.cl_chat_now;
      View clChatNow = ViewBindings.findChildViewById(rootView, id);
      if (clChatNow == null) {
        break missingId;
      }

      id = R.id.iv_discord;
      View ivDiscord = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscord == null) {
        break missingId;
      }

      id = R.id.iv_full_bg;
      // The generic result is cast to ImageView on assignment, so a view of another class under
      // iv_full_bg throws ClassCastException instead of the missing-view error.
      ImageView ivFullBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBg == null) {
        break missingId;
      }

      id = R.id.iv_message;
      View ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      View ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_start_bg;
      ImageView ivStartBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBg == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      View ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_discord;
      View tvDiscord = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscord == null) {
        break missingId;
      }

      id = R.id.tv_role_des;
      TextView tvRoleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleDes == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view under view_pager that is not a BannerViewPager fails the cast on this assignment in
      // the same way.
      BannerViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The root cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new FragmentHomeChatBinding(
          (ConstraintLayout) rootView,
          clChatNow,
          ivDiscord,
          ivFullBg,
          ivMessage,
          ivSetting,
          ivStartBg,
          ivVip,
          tvDiscord,
          tvRoleDes,
          viewPager);
    }
    // Runs only after a break. getResourceName turns the id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
