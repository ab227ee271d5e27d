/*
 * Groups fixed int identifiers as static constants in a class that holds no state.
 */
package androidx.fragment;

public final class R$id {

  /**
   * The private constructor blocks instances, so callers only read the static fields.
   */
  private R$id() { }

  public static final int fragment_container_view_tag = 2131362118;
  public static final int special_effects_controller_view_tag = 2131362545;
  public static final int visible_removing_fragment_view_tag = 2131363059;
}
