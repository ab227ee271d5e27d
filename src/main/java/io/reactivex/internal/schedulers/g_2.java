package io.reactivex.internal.schedulers;

/** SingleScheduler under a minified name: a scheduler handing its work to a SingleScheduler. */
public final class g_2 extends a_2 {
    public g_2() {
        super(new SingleScheduler());
    }
}
