/*
 * Holds the broadcast action string that makes an opted-in LifecycleActivity finish.
 */
package com.sysalor.common.ui;

import org.jetbrains.annotations.NotNull;

public final class Action {

    @NotNull
    public static final String ACTION_DESTROY = "action_destroy";

    @NotNull
    public static final Action INSTANCE = new Action();
}
