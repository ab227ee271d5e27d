package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** NewThreadScheduler under a minified name: a scheduler handing its work to a NewThreadScheduler. */
public final class d_2 extends Scheduler {
    private final Scheduler scheduler = new NewThreadScheduler();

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
