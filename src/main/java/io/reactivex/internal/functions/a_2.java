package io.reactivex.internal.functions;

/** ObjectHelper under a minified name: a = equals. */
public final class a_2 {
    private a_2() {
    }

    public static boolean a(Object o1, Object o2) {
        return ObjectHelper.equals(o1, o2);
    }
}
