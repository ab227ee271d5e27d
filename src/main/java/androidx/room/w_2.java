package androidx.room;

import android.app.Activity;

import com.sysalor.common.exception.UncaughtExceptionHandler;
import com.sysalor.common.exception.manager.ExceptionManager;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * A merged Consumer lambda under a minified name; index 8 is ExceptionManager's RxJava error handler:
 * the error goes to the current activity's crash handler, or is printed when there is none.
 */
public final class w_2 implements Consumer<Throwable> {
    private final Object target;
    private final int index;

    public w_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Throwable throwable) {
        if (index == 8) {
            WeakReference<Activity> reference = ((ExceptionManager) target).currentActivity;
            Activity activity = reference != null ? reference.get() : null;
            if (activity instanceof UncaughtExceptionHandler) {
                ((UncaughtExceptionHandler) activity).uncaughtException(Thread.currentThread(), throwable);
            } else {
                throwable.printStackTrace();
            }
        }
    }
}
