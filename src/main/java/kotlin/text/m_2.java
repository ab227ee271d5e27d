package kotlin.text;

/** Kotlin's JVM string functions under a minified name. */
public final class m_2 {
    private m_2() {
    }

    public static boolean i(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String m(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean p(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
