/*
 * Thread-level uncaught exception handler that decides between exiting and handing the error to
 * the current activity. Choreographer frame errors and UnsatisfiedLinkError exit at once;
 * otherwise the activity held by the ExceptionManager gets the exception if it implements
 * UncaughtExceptionHandler, and the process exits if it does not or if it throws. When the failure
 * happened on the main thread, the looper is restarted so message handling continues.
 */
package com.sysalor.common.exception.manager;

import android.app.Activity;
import android.os.Looper;

import com.sysalor.common.exception.UncaughtExceptionHandler;

import java.lang.ref.Reference;

public final class UncaughtExceptionDispatcher implements Thread.UncaughtExceptionHandler {

    private final ExceptionManager exceptionManager;

    public UncaughtExceptionDispatcher(
            ExceptionManager exceptionManager
    ) {
        this.exceptionManager = exceptionManager;
    }

    @Override
    public final void uncaughtException(final Thread t, final Throwable e) {
        ExceptionManager exceptionManager = this.exceptionManager;
        if (isChoreographerException(e)) {
            System.exit(0);
            return;
        }
        if (e instanceof UnsatisfiedLinkError) {
            System.exit(0);
            return;
        }

        final Activity activity;
        // Read under the manager's lock; a null reference or a cleared referent gives a null
        // activity, which isHandle rejects, leading to exit.
        synchronized (exceptionManager.lock) {
            Reference<?> reference = exceptionManager.currentActivity;
            activity = reference != null ? (Activity) reference.get() : null;
        }

        //异常处理
        final boolean isHandle = isHandle(activity);
        if (isHandle) {
            try {
                ((UncaughtExceptionHandler) activity).uncaughtException(t, e);
            } catch (Throwable temp) {
                System.exit(0);
            }
        } else {
            System.exit(0);
        }

        // 主线程出错后继续运行消息循环
        if (t == Looper.getMainLooper().getThread()) {
            // Re-entering Looper.loop resumes message dispatch on the main thread after the
            // failing frame has unwound; an error escaping a later pass exits the process.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable innerError) {
                    System.exit(0);
                }
            }
        }
    }

    private boolean isHandle(Activity activity) {
        return activity instanceof UncaughtExceptionHandler;
    }

    /**
     * 是否是Choreographer异常（只检查栈底的20帧）
     */
    private boolean isChoreographerException(Throwable e) {
        boolean choreographerException = false;
        StackTraceElement[] stackTrace = e != null ? e.getStackTrace() : null;
        if (stackTrace != null) {
            // Walks from the bottom of the stack: with 30 frames, i runs from 29 down to 10 (20
            // frames) and stops at i = 9, where 30 - 9 = 21; a frame counts only if class, file
            // and method doFrame all match.
            for (int i = stackTrace.length - 1; i >= 0; i--) {
                if (stackTrace.length - i > 20) {
                    break;
                }
                StackTraceElement stackTraceElement = stackTrace[i];
                boolean isClass = "android.view.Choreographer".equals(stackTraceElement.getClassName());
                boolean classSourceFile = "Choreographer.java".equals(stackTraceElement.getFileName());
                boolean classMethodName = "doFrame".equals(stackTraceElement.getMethodName());
                if ((isClass && classSourceFile && classMethodName)) {
                    choreographerException = true;
                    break;
                }
            }
        }
        return choreographerException;
    }
}
