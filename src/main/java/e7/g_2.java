package e7;

import io.reactivex.functions.Consumer;

/** RxJava's Consumer under a minified name. */
public interface g_2<T> extends Consumer<T> {
}
