/*
 * Calls the kotlinx.coroutines builders from Java-style signatures and fills in launch's defaults
 * itself.
 */
package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/** The coroutine builders under a minified name: a = launch (null means default), e = withContext. */
public final class f_2 {
    private f_2() {
    }

    /**
     * With null context and start, a(scope, null, null, block, 0) is scheduled at once in the
     * scope's own context and returns the Job.
     */
    public static Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }

    /**
     * Returns Object because it suspends. The value is the block's result, or the suspension
     * marker while it waits.
     */
    public static <T> Object e(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, Continuation<? super T> continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
