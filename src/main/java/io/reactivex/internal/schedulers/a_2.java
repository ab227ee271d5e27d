package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** ComputationScheduler under a minified name: a scheduler handing its work to a ComputationScheduler. */
public final class a_2 extends Scheduler {
    private final Scheduler scheduler = new ComputationScheduler();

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
