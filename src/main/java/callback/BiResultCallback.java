package callback;

import kotlin.jvm.functions.Function2;

/** Join: a two-argument callback is Kotlin's Function2. */
public interface BiResultCallback<A, B, R> extends Function2<A, B, R> {
}
