/*
 * Binds the views of a subscription layout to typed fields. The static bind method looks up
 * eighteen child views by resource id under a given root and passes them, with the root, to a
 * private constructor, so every instance holds a full set of found views. The first lookup that
 * comes back null stops the search and ends in a NullPointerException that names the missing id.
 * getRoot returns the root passed to bind, already cast to ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout fragment_vip_sub_info.
 */
public final class FragmentVipSubInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a ConstraintLayout so getRoot can return it without another
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as are the next five fields; code that needs layout- or image-specific
   * methods on them must cast first.
   */
  @NonNull
  public final View clPay1;

  @NonNull
  public final View clPay2;

  @NonNull
  public final View clPay3;

  @NonNull
  public final View clPay4;

  @NonNull
  public final View includeLoading;

  @NonNull
  public final View ivPayBtnFlash;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPay1;

  @NonNull
  public final TextView tvPay2;

  /**
   * Filled from the id tv_pay_2_1; tvPrice21 below likewise comes from tv_price_2_1.
   */
  @NonNull
  public final TextView tvPay21;

  @NonNull
  public final TextView tvPay3;

  @NonNull
  public final TextView tvPay4;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice21;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPrice4;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the only way to build an instance, and each argument has passed its null
   * check there.
   */
  private FragmentVipSubInfoBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View clPay1,
      @NonNull View clPay2,
      @NonNull View clPay3,
      @NonNull View clPay4,
      @NonNull View includeLoading,
      @NonNull View ivPayBtnFlash,
      @NonNull TextView tvDesc,
      @NonNull TextView tvPay1,
      @NonNull TextView tvPay2,
      @NonNull TextView tvPay21,
      @NonNull TextView tvPay3,
      @NonNull TextView tvPay4,
      @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2,
      @NonNull TextView tvPrice21,
      @NonNull TextView tvPrice3,
      @NonNull TextView tvPrice4,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clPay1 = clPay1;
    this.clPay2 = clPay2;
    this.clPay3 = clPay3;
    this.clPay4 = clPay4;
    this.includeLoading = includeLoading;
    this.ivPayBtnFlash = ivPayBtnFlash;
    this.tvDesc = tvDesc;
    this.tvPay1 = tvPay1;
    this.tvPay2 = tvPay2;
    this.tvPay21 = tvPay21;
    this.tvPay3 = tvPay3;
    this.tvPay4 = tvPay4;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice21 = tvPrice21;
    this.tvPrice3 = tvPrice3;
    this.tvPrice4 = tvPrice4;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a complete binding or throws; it never returns a partial one. The root must contain
   * all eighteen ids among its descendants and must itself be a ConstraintLayout for the final
   * cast.
   */
  @NonNull
  public static FragmentVipSubInfoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, skipping the return and landing on the throw
    // below. At that point id still holds the resource id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If cl_pay_1 and cl_pay_2 are
      // found but cl_pay_3 is not, id is left as R.id.cl_pay_3, and the later views are never
      // searched.
      id = R.id.cl_pay_1;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no view carries the id.
      View clPay1 = ViewBindings.findChildViewById(rootView, id);
      if (clPay1 == null) {
        break missingId;
      }

      id = R.id.cl_pay_2;
      View clPay2 = ViewBindings.findChildViewById(rootView, id);
      if (clPay2 == null) {
        break missingId;
      }

      id = R.id.cl_pay_3;
      View clPay3 = ViewBindings.findChildViewById(rootView, id);
      if (clPay3 == null) {
        break missingId;
      }

      id = R.id.cl_pay_4;
      View clPay4 = ViewBindings.findChildViewById(rootView, id);
      if (clPay4 == null) {
        break missingId;
      }

      id = R.id.include_loading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }

      id = R.id.iv_pay_btn_flash;
      View ivPayBtnFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivPayBtnFlash == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      // The result type is inferred from the variable. A view of another class under tv_desc would
      // therefore raise ClassCastException at this assignment instead of reaching the missing-id
      // path.
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_pay_1;
      TextView tvPay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay1 == null) {
        break missingId;
      }

      id = R.id.tv_pay_2;
      TextView tvPay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_2_1;
      TextView tvPay21 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay21 == null) {
        break missingId;
      }

      id = R.id.tv_pay_3;
      TextView tvPay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay3 == null) {
        break missingId;
      }

      id = R.id.tv_pay_4;
      TextView tvPay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay4 == null) {
        break missingId;
      }

      id = R.id.tv_price_1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_price_2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_price_2_1;
      TextView tvPrice21 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice21 == null) {
        break missingId;
      }

      id = R.id.tv_price_3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_price_4;
      TextView tvPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice4 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException even after every lookup has passed.
      return new FragmentVipSubInfoBinding(
          (ConstraintLayout) rootView,
          clPay1,
          clPay2,
          clPay3,
          clPay4,
          includeLoading,
          ivPayBtnFlash,
          tvDesc,
          tvPay1,
          tvPay2,
          tvPay21,
          tvPay3,
          tvPay4,
          tvPrice1,
          tvPrice2,
          tvPrice21,
          tvPrice3,
          tvPrice4,
          tvTips);
    }
    // getResourceName turns the failing id into package:type/entry form, so the case traced above
    // yields a name ending in id/cl_pay_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks a required view fail at
    // bind time with its id named, not later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
