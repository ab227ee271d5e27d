/*
 * Holds the views of an included subscription section in final fields: the root and container,
 * four pay blocks, two further offer blocks, a button image, and several description, pay, price
 * and sale text views. All are set once through the public constructor. getRoot returns the stored
 * root. No lookup or validation happens here, so each field holds whatever view the caller passed
 * in that slot.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sysalor.common.view.roboto.RobotoBlackTextView;

/**
 * View binding for layout include_vip_sub_layout.
 * Its user looks up the views itself and passes them in, in this order.
 * The layout is included under cl_vip_sub; the include's root is both the root and
 * clContainer.
 */
public final class IncludeVipSubLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because this is the same view as rootView, changes made through either field affect one
   * object; for example, hiding clContainer hides the entire included section.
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
  public final ConstraintLayout clSvipFreeTrial;

  @NonNull
  public final ConstraintLayout clSvipOffer;

  @NonNull
  public final AppCompatImageView ivPayBtnFlash;

  /**
   * tvDes2, tvDes3, tvDes4, tvDesc and tvDesc1 are five separate fields with near-identical names;
   * pick by exact name, since nothing ties one to another.
   */
  @NonNull
  public final AppCompatTextView tvDes2;

  @NonNull
  public final AppCompatTextView tvDes3;

  @NonNull
  public final AppCompatTextView tvDes4;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDesc1;

  /**
   * Among the pay labels only tvPay1 is a RobotoBlackTextView, while tvPay2 to tvPay4 are
   * AppCompatTextView. The same split holds for tvPrice1 and tvPrice11 against tvPrice2 to
   * tvPrice4.
   */
  @NonNull
  public final RobotoBlackTextView tvPay1;

  @NonNull
  public final AppCompatTextView tvPay2;

  @NonNull
  public final AppCompatTextView tvPay3;

  @NonNull
  public final AppCompatTextView tvPay4;

  @NonNull
  public final RobotoBlackTextView tvPayType;

  @NonNull
  public final RobotoBlackTextView tvPrice1;

  @NonNull
  public final RobotoBlackTextView tvPrice11;

  @NonNull
  public final AppCompatTextView tvPrice2;

  @NonNull
  public final AppCompatTextView tvPrice3;

  @NonNull
  public final AppCompatTextView tvPrice4;

  @NonNull
  public final AppCompatTextView tvSale;

  /**
   * Takes twenty-five views in declaration order and stores each unchanged. Many share a type, so
   * swapping two of them, such as clPay2 and clPay3, compiles silently and binds the wrong views.
   */
  public IncludeVipSubLayoutBinding(
      ConstraintLayout rootView,
      ConstraintLayout clContainer,
      ConstraintLayout clPay1,
      ConstraintLayout clPay2,
      ConstraintLayout clPay3,
      ConstraintLayout clPay4,
      ConstraintLayout clSvipFreeTrial,
      ConstraintLayout clSvipOffer,
      AppCompatImageView ivPayBtnFlash,
      AppCompatTextView tvDes2,
      AppCompatTextView tvDes3,
      AppCompatTextView tvDes4,
      AppCompatTextView tvDesc,
      AppCompatTextView tvDesc1,
      RobotoBlackTextView tvPay1,
      AppCompatTextView tvPay2,
      AppCompatTextView tvPay3,
      AppCompatTextView tvPay4,
      RobotoBlackTextView tvPayType,
      RobotoBlackTextView tvPrice1,
      RobotoBlackTextView tvPrice11,
      AppCompatTextView tvPrice2,
      AppCompatTextView tvPrice3,
      AppCompatTextView tvPrice4,
      AppCompatTextView tvSale) {
    // Nothing is checked for null here; the @NonNull on the fields relies on the caller.
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clPay1 = clPay1;
    this.clPay2 = clPay2;
    this.clPay3 = clPay3;
    this.clPay4 = clPay4;
    this.clSvipFreeTrial = clSvipFreeTrial;
    this.clSvipOffer = clSvipOffer;
    this.ivPayBtnFlash = ivPayBtnFlash;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvDes4 = tvDes4;
    this.tvDesc = tvDesc;
    this.tvDesc1 = tvDesc1;
    this.tvPay1 = tvPay1;
    this.tvPay2 = tvPay2;
    this.tvPay3 = tvPay3;
    this.tvPay4 = tvPay4;
    this.tvPayType = tvPayType;
    this.tvPrice1 = tvPrice1;
    this.tvPrice11 = tvPrice11;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPrice4 = tvPrice4;
    this.tvSale = tvSale;
  }

  /**
   * Returns the root passed to the constructor, so its type is known without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
