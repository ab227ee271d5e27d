/*
 * Handles the rating prompt. It removes the item at the given adapter position and stores the
 * five_stars flag. After waiting one second, it opens this app's store page with an explicit
 * deep-link intent to the Play Store app.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sysalor.common.util.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatActivity.rateOnStore(position: Int) {
    chatAdapter?.removeAt(position)
    SPUtil.setSP("five_stars", true)
    withContext(Dispatchers.IO) { delayOneSecond() }
    val context: Context = this@rateOnStore
    val packageName = getPackageName()
    try {
        val jump =
            Uri.parse("market://details?id=${packageName}")
        val marketIntent = Intent(Intent.ACTION_VIEW, jump)
        // Because the store activity is named explicitly, startActivity throws if that app is
        // missing, and the catch only prints the stack trace.
        marketIntent.setClassName(
            "com.android.vending",
            "com.google.android.finsky.activities.MarketDeepLinkHandlerActivity"
        )
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(marketIntent)
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
