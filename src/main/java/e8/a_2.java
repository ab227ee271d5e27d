package e8;

import timber.log.Timber;

/** Timber under a minified name: {@link #a} is the forest, {@link b_2} a tree. */
public final class a_2 {
    public static final a_3 a = new a_3();

    private a_2() {
    }

    public static void g(String tag) {
        a.g(tag);
    }

    public static void b(String message) {
        a.b(message);
    }

    /** Timber.Forest: g = tag, b = d, a = i, c = e(Throwable). */
    public static final class a_3 {
        public void g(String tag) {
            Timber.tag(tag);
        }

        public void b(String message) {
            Timber.d(message);
        }

        public void a(String message) {
            Timber.i(message);
        }

        public void c(Throwable t) {
            Timber.e(t);
        }
    }

    /** Timber.Tree whose log hook is e(message). */
    public abstract static class b_2 extends Timber.Tree {
        public abstract void e(String message);

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            e(message);
        }
    }
}
