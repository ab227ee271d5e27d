package plugins;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/** Join: RxJavaPlugins' scheduler initialisation (the Callable makes the scheduler) under another name. */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    @SuppressWarnings("unchecked")
    public static Scheduler create(Callable callable) {
        return RxJavaPlugins.initIoScheduler((Callable<Scheduler>) callable);
    }
}
