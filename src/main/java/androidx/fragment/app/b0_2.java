package androidx.fragment.app;

/** FragmentTransaction under a minified name: h = replace, c = commit. */
public abstract class b0_2 {
    public abstract b0_2 h(int containerViewId, Fragment fragment);

    public abstract int c();
}
