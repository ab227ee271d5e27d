package com.sysalor.ad.admob;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Uploader's critical-section lambdas under the minified names the merged adapters call
 * (c, d, g): each hands on to the library's own private lambda of transport-runtime 3.3.0.
 */
final class UploaderLambdas {
    private UploaderLambdas() {
    }

    /** The client-health-metrics log of dropped events (lambda$logAndUpdateState$7). */
    static Object c(Uploader uploader, Map<?, ?> dropped) {
        return call(uploader, "lambda$logAndUpdateState$7", Map.class, dropped);
    }

    /** eventStore.hasPendingEventsFor(context) (lambda$logAndUpdateState$2). */
    static Object d(Uploader uploader, TransportContext context) {
        return call(uploader, "lambda$logAndUpdateState$2", TransportContext.class, context);
    }

    /** eventStore.recordSuccess(events) (lambda$logAndUpdateState$5). */
    static Object g(Uploader uploader, Iterable<?> events) {
        return call(uploader, "lambda$logAndUpdateState$5", Iterable.class, events);
    }

    private static Object call(Uploader uploader, String name, Class<?> type, Object arg) {
        try {
            Method method = Uploader.class.getDeclaredMethod(name, type);
            method.setAccessible(true);
            return method.invoke(uploader, arg);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
