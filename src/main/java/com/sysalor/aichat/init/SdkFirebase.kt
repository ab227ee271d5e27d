/*
 * Starts Firebase in the background when the SDK module is initialised. Inside one coroutine it
 * initialises the Firebase app, requests the messaging token, tags crash reports with two custom
 * keys and sends pending reports, then fetches remote configs.
 */
package com.sysalor.aichat.init

import android.content.Context
import com.sysalor.aichat.application.App
import com.sysalor.aichat.remote.FirebaseRemoteConfigs
import com.sysalor.common.util.AppUtil
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SdkFirebase : SdkModule {
    override fun initSdk(context: Context) {
        @Suppress("DEPRECATION")
        GlobalScope.launch {
            // This must run first, because the getInstance calls below need the default Firebase
            // app to exist.
            FirebaseApp.initializeApp(App.app)

            FirebaseMessaging.getInstance().token.addOnSuccessListener {

            }
            FirebaseCrashlytics.getInstance().setCustomKey("用户类型", "正式")
            FirebaseCrashlytics.getInstance()
                .setCustomKey("语言", AppUtil.getLanguageCountryUnderline(context))
            FirebaseCrashlytics.getInstance().sendUnsentReports()

            val firebaseRemoteConfig = FirebaseRemoteConfigs.instance
            firebaseRemoteConfig.fetchConfigs(5)
        }
    }
}
