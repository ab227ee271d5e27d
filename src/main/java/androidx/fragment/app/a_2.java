/*
 * Begins a transaction on the given FragmentManager at construction. h queues a replace in a
 * container and returns this object for chaining, and c commits.
 */
package androidx.fragment.app;

/** The transaction of a FragmentManager under a minified name. */
public final class a_2 extends b0_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    @Override
    public b0_2 h(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    @Override
    public int c() {
        return transaction.commit();
    }
}
