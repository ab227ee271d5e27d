package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** TrampolineScheduler under a minified name: a scheduler handing its work to a TrampolineScheduler. */
public final class h_2 extends Scheduler {
    public static final h_2 b = new h_2();

    private final Scheduler scheduler = TrampolineScheduler.instance();

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }

    @Override
    public void start() {
        scheduler.start();
    }

    @Override
    public void shutdown() {
        scheduler.shutdown();
    }
}
