/*
 * Plants a MessageLogger tree so Timber log calls pass through it.
 */
package com.sysalor.aichat.init

import android.content.Context
import com.sysalor.aichat.utils.MessageLogger
import timber.log.Timber

class LogTreeInitializer : SdkModule {
    override fun initSdk(context: Context) {
        Timber.plant(MessageLogger())
    }
}
