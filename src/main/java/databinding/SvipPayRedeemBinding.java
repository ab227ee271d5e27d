/*
 * Creates a binding for a pay-redeem layout either from a LayoutInflater, through inflate, or from
 * an existing view tree, through bind. bind looks up eight child views by id in a fixed order and
 * passes them with the root to a private constructor, so every instance holds all eight. The first
 * id that finds nothing ends the search with a NullPointerException naming it. inflate inflates
 * the layout detached and hands the result to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_vip_pay_redeem.
 * The same layout as h3.ActivityVipPayRedeemBinding: both pay-redeem pages show it.
 */
public final class SvipPayRedeemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStart;

  /**
   * The only field typed as plain View; code that needs more than View methods on it must cast.
   */
  @NonNull
  public final View includeLoading;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  @NonNull
  public final AppCompatTextView tvFreeTrial;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvStartDesc;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private SvipPayRedeemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStart,
      @NonNull View includeLoading,
      @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivRightIcon,
      @NonNull AppCompatTextView tvFreeTrial,
      @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvStartDesc,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.clStart = clStart;
    this.includeLoading = includeLoading;
    this.ivClose = ivClose;
    this.ivRightIcon = ivRightIcon;
    this.tvFreeTrial = tvFreeTrial;
    this.tvPrice = tvPrice;
    this.tvStartDesc = tvStartDesc;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToRoot false. The new tree is attached nowhere, and without
   * a parent the root's layout_ attributes are not turned into layout params. The caller must add
   * getRoot to a window or parent itself.
   */
  @NonNull
  public static SvipPayRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_vip_pay_redeem, null, false));
  }

  @NonNull
  public static SvipPayRedeemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // below, with id holding the id that failed.
    missingId: {
      // Most lookups here assign to concrete widget types, so a view of the wrong class under,
      // say, cl_start fails with ClassCastException at the assignment rather than through the
      // missing-id path.
      id = R.id.cl_start;
      ConstraintLayout clStart = ViewBindings.findChildViewById(rootView, id);
      if (clStart == null) {
        break missingId;
      }

      id = R.id.include_loading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      AppCompatImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      AppCompatTextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_start_desc;
      AppCompatTextView tvStartDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDesc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other class throws ClassCastException
      // even when all eight views were found.
      return new SvipPayRedeemBinding(
          (ConstraintLayout) rootView,
          clStart,
          includeLoading,
          ivClose,
          ivRightIcon,
          tvFreeTrial,
          tvPrice,
          tvStartDesc,
          tvTime);
    }
    // Converts the failed id to its package:type/entry name. If cl_start through iv_right_icon are
    // found but tv_free_trial is not, the message ends in id/tv_free_trial.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout lacking a required view is reported at bind time, with its id,
    // instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
