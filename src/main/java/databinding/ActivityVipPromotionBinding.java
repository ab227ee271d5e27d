/*
 * Binds the activity_vip_promotion layout. inflate builds the tree with no parent and hands it to
 * bind, which finds six required children one after another. bind wraps them with the root, or
 * throws with the name of the first one that is absent. Four of the children are kept as plain
 * View, so callers reach only the View API on them unless they cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_vip_promotion.
 */
public final class ActivityVipPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clPay;

  @NonNull
  public final View ivClose;

  @NonNull
  public final View ivRightIcon;

  @NonNull
  public final View ivTips4;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvStartDesc;

  private ActivityVipPromotionBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View clPay,
      @NonNull View ivClose,
      @NonNull View ivRightIcon,
      @NonNull View ivTips4,
      @NonNull TextView tvFreeTrial,
      @NonNull TextView tvStartDesc) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.ivClose = ivClose;
    this.ivRightIcon = ivRightIcon;
    this.ivTips4 = ivTips4;
    this.tvFreeTrial = tvFreeTrial;
    this.tvStartDesc = tvStartDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is not attached to any parent here; the caller must put getRoot into its window or
    // container for it to show.
    return bind(inflater.inflate(R.layout.activity_vip_promotion, null, false));
  }

  @NonNull
  public static ActivityVipPromotionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id at the view that was missing. Example:
    // if iv_tips_4 is absent, cl_pay, iv_close and iv_right_icon are found and the fourth check
    // breaks. The message then names iv_tips_4, and tv_free_trial and tv_start_desc are never
    // looked up.
    missingId: {
      id = R.id.cl_pay;
      View clPay = ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      View ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.iv_tips_4;
      View ivTips4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTips4 == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      // Assigning the generic result to TextView casts it, so a view under tv_free_trial that is
      // not a TextView throws ClassCastException here instead of taking the missing-id path.
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_start_desc;
      TextView tvStartDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDesc == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityVipPromotionBinding(
          (ConstraintLayout) rootView,
          clPay,
          ivClose,
          ivRightIcon,
          ivTips4,
          tvFreeTrial,
          tvStartDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
