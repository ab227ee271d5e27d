/*
 * Hands runnables to one shared cached pool, which reuses idle threads and creates new ones when
 * all are busy.
 */
package com.sysalor.common.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs work off the main thread. */
object ThreadPoolUtil {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
