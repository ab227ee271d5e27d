/*
 * Looks up the first provider of a service interface through java.util.ServiceLoader. A new loader
 * is made on each call, so repeated calls can yield distinct instances.
 */
package com.sysalor.router.service;

import java.util.Iterator;
import java.util.ServiceLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoServiceUtil {
    @NotNull
    public static final AutoServiceUtil INSTANCE = new AutoServiceUtil();

    @Nullable
    public static <S> S load(@NotNull Class<S> clazz) {
        // Only the first provider found is used, and any further providers are ignored.
        Iterator<S> it = ServiceLoader.load(clazz).iterator();
        try {
            if (it.hasNext()) {
                return it.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
