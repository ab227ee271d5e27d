package android.support.v4.media;

/** Outlined string building under a minified name. */
public final class d_2 {
    private d_2() {
    }

    public static String e(String prefix, long value) {
        return prefix + value;
    }
}
