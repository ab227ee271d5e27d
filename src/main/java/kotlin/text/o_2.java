/*
 * Each method calls one StringsKt function with fixed options. split and contains are
 * case-sensitive, and split has no limit on the number of parts.
 */
package kotlin.text;

import java.util.List;

/** Kotlin's string functions under a minified name. */
public final class o_2 {
    private o_2() {
    }

    public static List<String> H(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /**
     * Returns the text after the last dot, so "clip.final.mp4" gives "mp4". With no dot, the
     * second argument is returned.
     */
    public static String K(String text, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, '.', missingDelimiterValue);
    }

    public static CharSequence M(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    public static CharSequence N(CharSequence text) {
        return StringsKt.trimStart(text);
    }

    public static boolean r(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static int w(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }
}
