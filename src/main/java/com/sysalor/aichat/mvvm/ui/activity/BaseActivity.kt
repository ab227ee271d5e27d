/*
 * Base screen for the app's activities that sets each activity's base context through
 * LanguageServiceWrap and handles uncaught exceptions. An uncaught exception goes through the
 * overridable handleException, which reports it to crash reporting unless it is an
 * OutOfMemoryError, then finishes the activity. In onCreate, a global coroutine first calls
 * LanguageServiceWrap.changeAppContext, then subscribes to the Firebase topic, and after a pause
 * registers the Firebase token stored in preferences.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.content.Context
import android.os.Bundle
import com.sysalor.aichat.mvvm.model.repositorys.firebase.FirebaseMessageRepository
import com.sysalor.common.exception.UncaughtExceptionHandler
import com.sysalor.common.ui.LifecycleActivity
import com.sysalor.common.util.SPUtil
import com.sysalor.router.service.crashlytics.wrap.CrashlyticsServiceWrap
import com.sysalor.router.service.language.wrap.LanguageServiceWrap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseActivity : LifecycleActivity(), UncaughtExceptionHandler {

    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            // The framework receives whatever context LanguageServiceWrap returns for the non-null
            // base.
            super.attachBaseContext(LanguageServiceWrap.attachBaseContext(it))
        } ?: kotlin.run {
            super.attachBaseContext(this)
        }
    }

    /**
     * 未捕获的全局异常
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        handleException(t, e)
    }

    /**
     * 全局异常处理
     */
    open fun handleException(t: Thread, e: Throwable) {
        // An OutOfMemoryError skips the upload, but the activity still finishes in every case.
        if (e !is OutOfMemoryError) {
            CrashlyticsServiceWrap.uploadException(e)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runCatching only covers starting the coroutine, so an exception thrown inside the
        // launched block is not caught here.
        kotlin.runCatching {
            GlobalScope.launch {
                LanguageServiceWrap.changeAppContext(this@BaseActivity)
                FirebaseMessageRepository.instance.firebaseSubscribeToTopic()
                // The token is registered one second after the topic subscription call returns,
                // using the value saved under sp_firebase_message_token.
                delay(1000)
                FirebaseMessageRepository.instance.registerFirebaseToken(
                    SPUtil.getSP(
                        "sp_firebase_message_token",
                        ""
                    )
                )
            }
        }.onFailure {
            it.printStackTrace()
        }
    }
}
