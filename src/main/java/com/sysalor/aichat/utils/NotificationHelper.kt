/*
 * showNotification looks up the NotificationManager and makes sure the channel exists on Android O
 * and later. It then fills a NotificationBuilder with the icon, title, text, auto-cancel and tap
 * intent, and posts the result.
 */
package com.sysalor.aichat.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import beat.music.motion.tempo.video.editor.filmola.R
import notification.NotificationBuilder

/** Posts a local notification on the app's default channel; tapping it fires the given intent. */
object NotificationHelper {
    /**
     * One fixed id, so each new notification replaces the one before it rather than stacking.
     */
    private const val NOTIFICATION_ID = 1

    @JvmStatic
    fun showNotification(context: Context, title: String, content: String, pendingIntent: PendingIntent?) {
        // Without a NotificationManager the call returns and nothing is posted.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val channelId = context.getString(R.string.default_notification_channel_id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every call; the
            // channel's name is its id.
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val builder = NotificationBuilder(context, channelId)
        builder.notification.icon = R.mipmap.ic_launcher_round
        builder.setContentTitle(title)
        builder.setContentText(content)
        // The notification is removed from the shade when the user taps it.
        builder.setAutoCancel(true)
        builder.contentIntent = pendingIntent
        manager.notify(NOTIFICATION_ID, builder.build())
    }
}
