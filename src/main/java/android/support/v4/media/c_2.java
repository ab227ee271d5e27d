package android.support.v4.media;

/** Outlined arithmetic and string building under a minified name. */
public final class c_2 {
    private c_2() {
    }

    public static float b(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static StringBuilder o(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
