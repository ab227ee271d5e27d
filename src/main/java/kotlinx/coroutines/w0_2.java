package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/** GlobalScope under a minified name. */
public final class w0_2 implements CoroutineScope {
    public static final w0_2 a = new w0_2();

    private w0_2() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return GlobalScope.INSTANCE.getCoroutineContext();
    }
}
