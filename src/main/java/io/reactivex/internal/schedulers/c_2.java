package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** IoScheduler under a minified name: a scheduler handing its work to a IoScheduler. */
public final class c_2 extends Scheduler {
    private final Scheduler scheduler = new IoScheduler();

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
