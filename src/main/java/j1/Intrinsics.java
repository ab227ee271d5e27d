/*
 * Forwards both null checks to Kotlin's runtime Intrinsics, which throws when value is null and
 * names paramName or expression in the message.
 */
package j1;

/** Kotlin's null-check intrinsics under the package j1. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
