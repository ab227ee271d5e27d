package e8;

import timber.log.Timber;

/** Timber's Forest under a minified name, as Kotlin files call it: g = tag, b = d. */
public final class a {
    private a() {
    }

    public static void g(String tag) {
        Timber.tag(tag);
    }

    public static void b(String message, Object... args) {
        Timber.d(message, args);
    }
}
