package b7;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/** RxJava's Observable factory under a minified name. */
public final class l_2 {
    private l_2() {
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(source);
    }
}
