package kotlin.coroutines;

/** CoroutineContext under a minified name; a_2.a_3.c = Element's plus. */
public interface e_2 {
    interface a_2 {
        final class a_3 {
            private a_3() {
            }

            public static CoroutineContext c(CoroutineContext.Element element, CoroutineContext context) {
                return element.plus(context);
            }
        }
    }
}
