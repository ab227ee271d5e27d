package io.reactivex.internal.schedulers;

/** NewThreadScheduler under a minified name: a scheduler handing its work to a NewThreadScheduler. */
public final class d_2 extends a_2 {
    public d_2() {
        super(new NewThreadScheduler());
    }
}
