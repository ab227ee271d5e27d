/*
 * Implements IAnalytics by writing events to Logger under a fixed tag and sending them to Firebase
 * Analytics. The sign-in, page, app-start and material hooks do nothing. The event-only overload
 * logs to Firebase from a GlobalScope coroutine with an empty Bundle, while the overload with
 * parameters builds a Bundle and logs on the caller's thread. Its label argument is never used.
 */
package com.sysalor.aichat.anal

import android.content.Context
import android.os.Bundle
import com.sysalor.common.analytics.IAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logger.Logger

/**
 * 统计中转类
 */
class AnalysisImpl : IAnalytics {
    override fun onProfileSignIn(uuid: String) {
    }

    override fun onPageStart(context: Context, pageName: String) {
    }

    override fun onPageEnd(context: Context, pageName: String) {
    }

    override fun onAppStart(context: Context) {
    }

    override fun analysis(context: Context, event: String) {
        Logger.tag("埋点统计")
        Logger.log(event)
        GlobalScope.launch {
            FirebaseAnalytics.getInstance(context).logEvent(event, Bundle())
        }
    }

    override fun analysis(
        context: Context,
        event: String,
        label: String,
        params: MutableMap<String, String>
    ) {
        Logger.tag("埋点统计")
        Logger.log("-------------->")
        Logger.tag("埋点统计")
        Logger.log(event)
        Logger.tag("埋点统计")
        Logger.log("属性:")
        // Each map entry becomes a string parameter; for example {"from": "home"} is sent as
        // from=home.
        val bundle = Bundle()
        params.keys.forEach {
            bundle.putString(it, params[it])
            Logger.tag("埋点统计")
            Logger.log("$it : ${params[it]}")
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }

    override fun analysisMaterial(themeId: String, index: Int) {

    }
}
