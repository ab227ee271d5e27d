package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/** CoroutineExceptionHandler under a minified name: h = handleException, a_2.a = its key. */
public interface z_2 extends CoroutineExceptionHandler {
    void h(Throwable exception);

    @Override
    default void handleException(CoroutineContext context, Throwable exception) {
        h(exception);
    }

    final class a_2 {
        public static final CoroutineExceptionHandler.Key a = CoroutineExceptionHandler.Key;

        private a_2() {
        }
    }
}
