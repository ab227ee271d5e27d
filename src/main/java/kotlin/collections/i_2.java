package kotlin.collections;

import java.util.List;

/** Kotlin's collection builders under a minified name: g = listOf(vararg). */
public final class i_2 {
    private i_2() {
    }

    @SafeVarargs
    public static <T> List<T> g(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
