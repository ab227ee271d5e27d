/*
 * Declares the load-result codes SUCCESS 0, CANCEL 1 and FAIL 2 as int constants on an annotation
 * kept only in source. The annotation is gone after compilation, but the constants stay usable.
 */
package com.sysalor.ad.adbase.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface AdLoadCode {
    // Qualified so the type's static field is read rather than this field itself
    @NotNull
    Companion Companion = AdLoadCode.Companion.$$INSTANCE;

    int CANCEL = 1;
    int FAIL = 2;
    int SUCCESS = 0;

    /**
     * Repeats the same three values; keep both sets equal.
     */
    final class Companion {
        private Companion() {
        }

        public static final int CANCEL = 1;

        public static final int FAIL = 2;

        public static final int SUCCESS = 0;

        public static final Companion $$INSTANCE = new Companion();
    }
}
