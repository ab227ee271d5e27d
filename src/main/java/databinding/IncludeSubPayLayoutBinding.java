/*
 * Collects the views of an included pay section into final fields: the root and container, four
 * pay blocks, a button image, and price, original-price, pay-label and sale text views. All are
 * filled once through the public constructor. getRoot returns the stored root. Nothing here
 * inflates, searches or validates views, so the caller decides which view lands in which field.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;

/**
 * View binding for layout include_sub_pay_layout.
 * Its user looks up the views itself and passes them in, in this order.
 * The layout is included under cl_sub; the include's root is both the root and
 * clContainer.
 */
public final class IncludeSubPayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because this gets the same view as rootView, changes made through either field act on one
   * container; for example, hiding clContainer hides the whole included layout.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clPay1;

  @NonNull
  public final ConstraintLayout clPay2;

  @NonNull
  public final ConstraintLayout clPay3;

  @NonNull
  public final ConstraintLayout clPay4;

  @NonNull
  public final AppCompatImageView ivPayBtnFlash;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvOriginalPrice1;

  @NonNull
  public final AppCompatTextView tvOriginalPrice2;

  @NonNull
  public final AppCompatTextView tvOriginalPrice21;

  @NonNull
  public final AppCompatTextView tvOriginalPrice3;

  @NonNull
  public final AppCompatTextView tvOriginalPrice4;

  /**
   * The five pay labels and tvPrice1 are RobotoBlackTextView, while the other price views and all
   * original-price views are AppCompatTextView. Code that handles the price views together must
   * not assume a single widget class.
   */
  @NonNull
  public final RobotoBlackTextView tvPay1;

  @NonNull
  public final RobotoBlackTextView tvPay2;

  @NonNull
  public final RobotoBlackTextView tvPay21;

  @NonNull
  public final RobotoBlackTextView tvPay3;

  @NonNull
  public final RobotoBlackTextView tvPay4;

  /**
   * Unlike tvPrice2, tvPrice21, tvPrice3 and tvPrice4, this price view is a RobotoBlackTextView.
   */
  @NonNull
  public final RobotoBlackTextView tvPrice1;

  @NonNull
  public final AppCompatTextView tvPrice2;

  @NonNull
  public final AppCompatTextView tvPrice21;

  @NonNull
  public final AppCompatTextView tvPrice3;

  @NonNull
  public final AppCompatTextView tvPrice4;

  @NonNull
  public final AppCompatTextView tvSale;

  /**
   * Takes twenty-four views in declaration order and stores them unchanged. Swapping two arguments
   * of the same type, such as clPay1 and clPay2, still compiles but binds the wrong views, since
   * the types cannot catch it.
   */
  public IncludeSubPayLayoutBinding(
      ConstraintLayout rootView,
      ConstraintLayout clContainer,
      ConstraintLayout clPay1,
      ConstraintLayout clPay2,
      ConstraintLayout clPay3,
      ConstraintLayout clPay4,
      AppCompatImageView ivPayBtnFlash,
      AppCompatTextView tvDesc,
      AppCompatTextView tvOriginalPrice1,
      AppCompatTextView tvOriginalPrice2,
      AppCompatTextView tvOriginalPrice21,
      AppCompatTextView tvOriginalPrice3,
      AppCompatTextView tvOriginalPrice4,
      RobotoBlackTextView tvPay1,
      RobotoBlackTextView tvPay2,
      RobotoBlackTextView tvPay21,
      RobotoBlackTextView tvPay3,
      RobotoBlackTextView tvPay4,
      RobotoBlackTextView tvPrice1,
      AppCompatTextView tvPrice2,
      AppCompatTextView tvPrice21,
      AppCompatTextView tvPrice3,
      AppCompatTextView tvPrice4,
      AppCompatTextView tvSale) {
    // No null checks run here; the fields' @NonNull holds only as far as the caller supplies
    // non-null views.
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clPay1 = clPay1;
    this.clPay2 = clPay2;
    this.clPay3 = clPay3;
    this.clPay4 = clPay4;
    this.ivPayBtnFlash = ivPayBtnFlash;
    this.tvDesc = tvDesc;
    this.tvOriginalPrice1 = tvOriginalPrice1;
    this.tvOriginalPrice2 = tvOriginalPrice2;
    this.tvOriginalPrice21 = tvOriginalPrice21;
    this.tvOriginalPrice3 = tvOriginalPrice3;
    this.tvOriginalPrice4 = tvOriginalPrice4;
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
    this.tvSale = tvSale;
  }

  /**
   * Returns the same root passed to the constructor, typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
