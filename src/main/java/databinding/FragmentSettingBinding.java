/*
 * Binds the fragment_setting layout to twenty-eight required child views. bind is the only
 * factory: it looks the ids up below the given root in the same order as the constructor's
 * parameters. It jumps out of the labeled block at the first lookup that returns null and throws a
 * NullPointerException carrying that id's resource name. If all are found, it wraps them with the
 * root cast to ConstraintLayout. There is no inflate method here, so callers inflate the layout
 * themselves and pass its root in.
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

/**
 * View binding for layout fragment_setting.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cl_ views, includeLoading and ivBack are stored as plain View, so only the View API, such
   * as click listeners and visibility, is available on them without a cast.
   */
  @NonNull
  public final View clDiscord;

  @NonNull
  public final View clInvite;

  @NonNull
  public final View clLanguage;

  @NonNull
  public final View clLogoChange;

  @NonNull
  public final View clManageSub;

  @NonNull
  public final View clPrivacyPolicy;

  @NonNull
  public final View clShareApp;

  @NonNull
  public final View clSoundSwitch;

  @NonNull
  public final View clTerms;

  @NonNull
  public final View clTextBubble;

  @NonNull
  public final View clVersion;

  @NonNull
  public final View clVipSub;

  @NonNull
  public final View includeLoading;

  @NonNull
  public final View ivBack;

  /**
   * The three image children are typed ImageView, so callers can set drawables on them directly.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSoundSwitch;

  @NonNull
  public final ImageView ivSvipBg;

  /**
   * The remaining eleven children are TextViews. The class asks nothing of their content; it only
   * holds the references.
   */
  @NonNull
  public final TextView tvBubbleTitle;

  @NonNull
  public final TextView tvDecs;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvLimitDesc;

  @NonNull
  public final TextView tvLimitTimes;

  @NonNull
  public final TextView tvLimitTitle;

  @NonNull
  public final TextView tvVersionInfo;

  @NonNull
  public final TextView tvVersionTip;

  @NonNull
  public final TextView tvVipSub;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvDescription;

  /**
   * Private, so every instance comes from bind with all twenty-eight children already found. The
   * parameter order must stay in step with the argument list at the end of bind, because many
   * parameters share a type and a swap would still compile.
   */
  private FragmentSettingBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View clDiscord,
      @NonNull View clInvite,
      @NonNull View clLanguage,
      @NonNull View clLogoChange,
      @NonNull View clManageSub,
      @NonNull View clPrivacyPolicy,
      @NonNull View clShareApp,
      @NonNull View clSoundSwitch,
      @NonNull View clTerms,
      @NonNull View clTextBubble,
      @NonNull View clVersion,
      @NonNull View clVipSub,
      @NonNull View includeLoading,
      @NonNull View ivBack,
      @NonNull ImageView ivIcon,
      @NonNull ImageView ivSoundSwitch,
      @NonNull ImageView ivSvipBg,
      @NonNull TextView tvBubbleTitle,
      @NonNull TextView tvDecs,
      @NonNull TextView tvFreeTrial,
      @NonNull TextView tvLimitDesc,
      @NonNull TextView tvLimitTimes,
      @NonNull TextView tvLimitTitle,
      @NonNull TextView tvVersionInfo,
      @NonNull TextView tvVersionTip,
      @NonNull TextView tvVipSub,
      @NonNull TextView tvPrice,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.clDiscord = clDiscord;
    this.clInvite = clInvite;
    this.clLanguage = clLanguage;
    this.clLogoChange = clLogoChange;
    this.clManageSub = clManageSub;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clShareApp = clShareApp;
    this.clSoundSwitch = clSoundSwitch;
    this.clTerms = clTerms;
    this.clTextBubble = clTextBubble;
    this.clVersion = clVersion;
    this.clVipSub = clVipSub;
    this.includeLoading = includeLoading;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivSoundSwitch = ivSoundSwitch;
    this.ivSvipBg = ivSvipBg;
    this.tvBubbleTitle = tvBubbleTitle;
    this.tvDecs = tvDecs;
    this.tvFreeTrial = tvFreeTrial;
    this.tvLimitDesc = tvLimitDesc;
    this.tvLimitTimes = tvLimitTimes;
    this.tvLimitTitle = tvLimitTitle;
    this.tvVersionInfo = tvVersionInfo;
    this.tvVersionTip = tvVersionTip;
    this.tvVipSub = tvVipSub;
    this.tvPrice = tvPrice;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that the caller gave to bind, now typed as ConstraintLayout.
    return rootView;
  }

  /**
   * Lookups run strictly in order and stop at the first absence. A layout missing several ids
   * therefore reports only the earliest one in this sequence, and fixing that one can reveal the
   * next.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup and read after the block; that is how the throw knows which
    // view was missing. Example: if tv_price and tv_description are both absent, the first
    // twenty-six lookups succeed and tv_price returns null. The break then runs with id =
    // R.id.tv_price, and tv_description is never looked up.
    missingId: {
      id = R.id.cl_discord;
      // A null result here is what takes the break; any non-null view is kept and the sequence
      // moves on.
      View clDiscord = ViewBindings.findChildViewById(rootView, id);
      if (clDiscord == null) {
        break missingId;
      }

      id = R.id.cl_invite;
      View clInvite = ViewBindings.findChildViewById(rootView, id);
      if (clInvite == null) {
        break missingId;
      }

      id = R.id.cl_language;
      View clLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.cl_logo_change;
      View clLogoChange = ViewBindings.findChildViewById(rootView, id);
      if (clLogoChange == null) {
        break missingId;
      }

      id = R.id.cl_manage_sub;
      View clManageSub = ViewBindings.findChildViewById(rootView, id);
      if (clManageSub == null) {
        break missingId;
      }

      id = R.id.cl_privacy_policy;
      View clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cl_share_app;
      View clShareApp = ViewBindings.findChildViewById(rootView, id);
      if (clShareApp == null) {
        break missingId;
      }

      id = R.id.cl_sound_switch;
      View clSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clSoundSwitch == null) {
        break missingId;
      }

      id = R.id.cl_terms;
      View clTerms = ViewBindings.findChildViewById(rootView, id);
      if (clTerms == null) {
        break missingId;
      }

      id = R.id.cl_text_bubble;
      View clTextBubble = ViewBindings.findChildViewById(rootView, id);
      if (clTextBubble == null) {
        break missingId;
      }

      id = R.id.cl_version;
      View clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.cl_vip_sub;
      View clVipSub = ViewBindings.findChildViewById(rootView, id);
      if (clVipSub == null) {
        break missingId;
      }

      id = R.id.include_loading;
      // include_loading is looked up like any other child and kept as a single View; nothing here
      // binds the views inside it.
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // From here on, the assignments cast to ImageView and then to TextView. A view of the wrong
      // class under one of these ids throws ClassCastException on assignment, not the missing-view
      // error.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_sound_switch;
      ImageView ivSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundSwitch == null) {
        break missingId;
      }

      id = R.id.iv_svip_bg;
      ImageView ivSvipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSvipBg == null) {
        break missingId;
      }

      id = R.id.tv_bubble_title;
      TextView tvBubbleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleTitle == null) {
        break missingId;
      }

      id = R.id.tv_decs;
      TextView tvDecs = ViewBindings.findChildViewById(rootView, id);
      if (tvDecs == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_limit_desc;
      TextView tvLimitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitDesc == null) {
        break missingId;
      }

      id = R.id.tv_limit_times;
      TextView tvLimitTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTimes == null) {
        break missingId;
      }

      id = R.id.tv_limit_title;
      TextView tvLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      id = R.id.tv_version_tip;
      TextView tvVersionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_sub;
      TextView tvVipSub = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSub == null) {
        break missingId;
      }

      id = R.id.tv_price;
      // tv_price and tv_description come last in the fields, the constructor, the lookups and the
      // argument list. A new child must be added at the same position in all four places.
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeed. Casting the root then throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSettingBinding(
          (ConstraintLayout) rootView,
          clDiscord,
          clInvite,
          clLanguage,
          clLogoChange,
          clManageSub,
          clPrivacyPolicy,
          clShareApp,
          clSoundSwitch,
          clTerms,
          clTextBubble,
          clVersion,
          clVipSub,
          includeLoading,
          ivBack,
          ivIcon,
          ivSoundSwitch,
          ivSvipBg,
          tvBubbleTitle,
          tvDecs,
          tvFreeTrial,
          tvLimitDesc,
          tvLimitTimes,
          tvLimitTitle,
          tvVersionInfo,
          tvVersionTip,
          tvVipSub,
          tvPrice,
          tvDescription);
    }
    // Runs only after a break. getResourceName gives the id's package:type/entry name, and concat
    // builds the message for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
