package android.support.v4.media;

/** Outlined string building under a minified name. */
public final class b_2 {
    private b_2() {
    }

    public static String c(String prefix, int value) {
        return prefix + value;
    }
}
