package kotlin;

/** Kotlin's Unit under a minified name; only named as a type argument. */
public final class p_2 {
    private p_2() {
    }
}
