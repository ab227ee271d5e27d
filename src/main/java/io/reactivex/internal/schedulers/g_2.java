package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** SingleScheduler under a minified name: a scheduler handing its work to a SingleScheduler. */
public final class g_2 extends Scheduler {
    private final Scheduler scheduler = new SingleScheduler();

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
