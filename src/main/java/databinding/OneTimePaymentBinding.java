/*
 * Builds a binding for a one-time payment layout. bind looks up five child views by resource id
 * under the given root and passes them to a private constructor, so an instance exists only when
 * all five were found. The first missing id ends the lookups and becomes a NullPointerException
 * naming that id. getRoot returns the root, which bind has cast to ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beat.music.motion.tempo.video.editor.filmola.R;

/**
 * View binding for layout activity_one_time_payment.
 */
public final class OneTimePaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not follow the ids: closeButton comes from iv_vip_close, payLayout from cl_pay,
   * productList from rv_product and rightIcon from iv_right_icon. Error messages show the id, not
   * the field name.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View payLayout;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final View rightIcon;

  @NonNull
  public final TextView textView;

  private OneTimePaymentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View closeButton,
      @NonNull View payLayout,
      @NonNull RecyclerView productList,
      @NonNull View rightIcon,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.payLayout = payLayout;
    this.productList = productList;
    this.rightIcon = rightIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before searching, so when one fails, id names that view. For example, if
   * rv_product is missing after the first two lookups succeed, id stays at R.id.rv_product, and
   * iv_right_icon and textView are never searched.
   */
  @NonNull
  public static OneTimePaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_vip_close;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cl_pay;
      View payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      View rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException after all five lookups succeed.
      return new OneTimePaymentBinding(
          (ConstraintLayout) rootView,
          closeButton,
          payLayout,
          productList,
          rightIcon,
          textView);
    }
    // getResourceName yields the package:type/entry name of the failed id, e.g. one ending in
    // id/rv_product for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
