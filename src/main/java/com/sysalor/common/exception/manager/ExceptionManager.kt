/*
 * Provides one shared manager that installs the app's crash handlers and remembers the current
 * activity weakly, writing it under a shared lock.
 */
package com.sysalor.common.exception.manager

import android.app.Activity
import androidx.room.w_2
import handlers.SchedulerProvider
import java.lang.ref.WeakReference

class ExceptionManager private constructor() {

    companion object {
        /**
         * Created once on first access, even when several threads race for it.
         */
        val INSTANCE: ExceptionManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ExceptionManager() }
    }

    @JvmField val lock = Any()
    @JvmField var currentActivity: WeakReference<Activity>? = null

    fun initCrashHandler() {
        SchedulerProvider.errorHandler = w_2(this, 8)

        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionDispatcher(this))
    }

    /**
     * set current activity
     */
    fun setCurrentActivity(activity: Activity) {
        // The weak reference lets a destroyed activity be garbage collected.
        synchronized(lock) { this.currentActivity = WeakReference(activity) }
    }
}
