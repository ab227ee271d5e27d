/*
 * Suspends the calling coroutine 2000 ms without blocking its thread.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import kotlinx.coroutines.delay

/** 延时2秒 */
internal suspend fun delayTwoSeconds() {
    delay(2000)
}
