package android.support.v4.media;

/** Outlined string building under a minified name. */
public final class a_2 {
    private a_2() {
    }

    public static String f(String prefix, String value) {
        return prefix + value;
    }

    public static StringBuilder l(String text) {
        return new StringBuilder(text);
    }
}
