package com.sysalor.ad.admob;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * FcmBroadcastProcessor's start-service continuation under the minified name d: hands on to the
 * library's own private lambda (firebase-messaging 24.1.0), falling back to binding the service.
 */
final class FcmLambdas {
    private FcmLambdas() {
    }

    static Object d(Context context, Intent intent, Task<?> task) {
        boolean foreground = (intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0;
        try {
            Method method = FcmBroadcastProcessor.class.getDeclaredMethod("lambda$startMessagingService$2",
                    Context.class, Intent.class, boolean.class, Task.class);
            method.setAccessible(true);
            return method.invoke(null, context, intent, foreground, task);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
