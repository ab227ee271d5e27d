package callback;

import kotlin.jvm.functions.Function1;

/** Join: a one-argument callback is Kotlin's Function1. */
public interface ResultCallback<T, R> extends Function1<T, R> {
}
