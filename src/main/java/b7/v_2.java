package b7;

import io.reactivex.SingleEmitter;

/** RxJava's SingleEmitter under a minified name. */
public interface v_2<T> extends SingleEmitter<T> {
}
