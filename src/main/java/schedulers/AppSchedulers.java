/*
 * Sets up shared schedulers once, in the static initializer, by handing
 * plugins.SchedulerProvider.create a Callable for each kind. Each Callable returns a singleton
 * held in a nested holder class. Only the computation and io results are kept in fields. The
 * trampoline field is read directly from h_2.b. Java initializes a nested class only on first use,
 * so each holder's instance is built when its callable's call first runs, not when AppSchedulers
 * loads.
 */
package schedulers;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class AppSchedulers {

    public static final Scheduler computationScheduler;
    public static final Scheduler ioScheduler;
    public static final io.reactivex.internal.schedulers.h_2 trampolineScheduler;

    /**
     * Every call returns the same holder instance, so repeated calls never build a second one.
     */
    public static final class ComputationCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    public static final class IoCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    public static final class NewThreadCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    public static final class SingleCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    static {
        plugins.SchedulerProvider.create(new SingleCallable());
        computationScheduler = plugins.SchedulerProvider.create(new ComputationCallable());
        ioScheduler = plugins.SchedulerProvider.create(new IoCallable());
        // Unlike the other fields, this one is not routed through SchedulerProvider.create.
        trampolineScheduler = io.reactivex.internal.schedulers.h_2.b;
        plugins.SchedulerProvider.create(new NewThreadCallable());
    }

    /**
     * Kept in its own class so INSTANCE is created on first access rather than with the outer
     * class.
     */
    public static final class ComputationHolder {
        public static final io.reactivex.internal.schedulers.a_2 INSTANCE = new io.reactivex.internal.schedulers.a_2();
    }

    public static final class IoHolder {
        public static final io.reactivex.internal.schedulers.c_2 INSTANCE = new io.reactivex.internal.schedulers.c_2();
    }

    public static final class NewThreadHolder {
        public static final io.reactivex.internal.schedulers.d_2 INSTANCE = new io.reactivex.internal.schedulers.d_2();
    }

    public static final class SingleHolder {
        public static final io.reactivex.internal.schedulers.g_2 INSTANCE = new io.reactivex.internal.schedulers.g_2();
    }
}
