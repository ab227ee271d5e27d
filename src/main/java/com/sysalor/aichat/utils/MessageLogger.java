/*
 * Overrides e with an empty body, so every message passed to it is dropped.
 */
package com.sysalor.aichat.utils;

import org.jetbrains.annotations.NotNull;

public final class MessageLogger extends e8.a_2.b_2 {
    /**
     * Discards the message.
     */
    @Override
    public final void e(@NotNull String message) {
    }
}
