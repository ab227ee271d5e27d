/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import kotlinx.coroutines.delay

internal suspend fun delayOneSecond() {
    delay(1000L)
}
