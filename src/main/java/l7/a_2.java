package l7;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava's Schedulers under a minified name: b = io(). */
public final class a_2 {
    public static final Scheduler b = Schedulers.io();

    private a_2() {
    }
}
