/*
 * Detects when the app goes to the background and comes back, and calls the overridable appResume
 * hook only when the return follows more than MAX_TIME milliseconds away. onCreate fills the
 * AppGlobals fields and registers both ActivityTracker and this class for activity callbacks.
 * onActivityStopped and onTrimMemory use AppUtil.isRunningForeground to set a background flag, the
 * state and backgroundTime. onActivityResumed then consumes those flags, sets the state and
 * decides whether to call appResume. Subclasses override appResume and can read isBackToFront.
 */
package com.sysalor.common.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.sysalor.common.util.AppUtil

import tip.ActivityTracker
import tip.AppGlobals
import tip.GlobalConfig

import app.ui.tip.MessageViewFactory

open class LifecycleApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    private var state = STATE_NORMAL

    private var trimmedInBackground = false
    private var stoppedInBackground = false
    private var backgroundTime = 0L

    companion object {
        /**
         * Compared with differences of System.currentTimeMillis values, so this is ten seconds.
         */
        const val MAX_TIME = 10000

        const val STATE_NORMAL = 0
        const val STATE_BACK_TO_FRONT = 1
        const val STATE_FRONT_TO_BACK = 2
    }

    final override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Read before any assignment so that an existing contextProvider is kept;
        // MessageViewFactory is created only when it is null.
        val provider = AppGlobals.contextProvider

        AppGlobals.application = this
        val config = GlobalConfig()
        AppGlobals.globalConfig = config
        val application = AppGlobals.application
        config.application = application
        val tracker = ActivityTracker.getInstance()
        application?.registerActivityLifecycleCallbacks(tracker)

        AppGlobals.contextProvider = provider ?: MessageViewFactory()

        registerActivityLifecycleCallbacks(this)
    }

    fun isBackToFront() = state == STATE_BACK_TO_FRONT

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // Either flag means a background move was seen since the last resume; clearing both makes
        // the next plain resume set STATE_NORMAL.
        if (trimmedInBackground || stoppedInBackground) {
            trimmedInBackground = false
            stoppedInBackground = false
            state = STATE_BACK_TO_FRONT
            val currentTime = System.currentTimeMillis()
            // Only report a resume after the app stayed in the background longer than MAX_TIME
            if (state == STATE_BACK_TO_FRONT && currentTime - backgroundTime > MAX_TIME) {
                // Reached, for example, with backgroundTime 1000 and a resume at 12000 (11000 >
                // 10000); a resume at 9000 skips it though state remains STATE_BACK_TO_FRONT.
                appResume(activity)
            }
        } else {
            state = STATE_NORMAL
        }
    }

    open fun appResume(activity: Activity?) {}

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        val foreground = AppUtil.isRunningForeground(this)
        if (!foreground) {
            backgroundTime = System.currentTimeMillis()
            state = STATE_FRONT_TO_BACK
            stoppedInBackground = true
        } else {
            state = STATE_NORMAL
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        when (level) {
            // Other levels leave trimmedInBackground unchanged, so the check below reuses its
            // earlier value.
            TRIM_MEMORY_UI_HIDDEN -> trimmedInBackground = !AppUtil.isRunningForeground(this)

            TRIM_MEMORY_BACKGROUND -> trimmedInBackground = !AppUtil.isRunningForeground(this)

            TRIM_MEMORY_COMPLETE -> trimmedInBackground = !AppUtil.isRunningForeground(this)
        }

        if (trimmedInBackground) {
            // Each background trim overwrites the time, so the away interval counts from the
            // latest one.
            backgroundTime = System.currentTimeMillis()
            state = STATE_FRONT_TO_BACK
        } else {
            state = STATE_NORMAL
        }
    }
}
