package io.reactivex.internal.schedulers;

/** IoScheduler under a minified name: a scheduler handing its work to a IoScheduler. */
public final class c_2 extends a_2 {
    public c_2() {
        super(new IoScheduler());
    }
}
