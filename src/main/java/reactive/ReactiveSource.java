package reactive;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/** Join: RxJava's Observable factory under another name. */
public final class ReactiveSource {
    private ReactiveSource() {
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(source);
    }
}
