package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/**
 * ComputationScheduler under a minified name: a scheduler handing its work to a ComputationScheduler,
 * or to the scheduler that c_2, d_2, g_2 and h_2 (the other minified names) hand it.
 */
public class a_2 extends Scheduler {
    private final Scheduler scheduler;

    public a_2() {
        this(new ComputationScheduler());
    }

    a_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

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
