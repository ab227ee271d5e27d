/*
 * Replaces the process's Instrumentation object with this subclass through reflection, so that
 * exceptions reported to onException whose text contains DeadSystemException end the process
 * instead of going through default handling.
 */
package com.sysalor.common.exception.hook;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Instrumentation extends android.app.Instrumentation {
    /**
     * Any reflection failure is printed and swallowed, leaving the existing instrumentation in
     * place.
     */
    public static void hook() {
        try {
            Instrumentation instrumentation = new Instrumentation();
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            Object obj = method.invoke(null);
            Field field = obj.getClass().getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            field.set(obj, instrumentation);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        // Matches on the exception's text, so either its class name or a message containing the
        // string triggers the exit.
        if (e.toString().contains("DeadSystemException")) {
            killProcess();
            return true;
        }
        return super.onException(obj, e);
    }

    public void killProcess() {
        System.exit(0);
    }
}
