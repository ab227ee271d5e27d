package io.reactivex.internal.schedulers;

/** TrampolineScheduler under a minified name: a scheduler handing its work to a TrampolineScheduler. */
public final class h_2 extends a_2 {
    public static final h_2 b = new h_2();

    public h_2() {
        super(TrampolineScheduler.instance());
    }
}
