/*
 * Shows incoming Firebase Cloud Messaging pushes that carry a notification payload as system
 * notifications, and handles token refreshes. For each message it skips silent data-only pushes
 * and low-memory moments, fills a NotificationBuilder, and picks the tap target from the data
 * payload. It then wraps that target in a PendingIntent, makes sure the channel exists, logs an
 * analytics event and posts the notification. A refreshed token is first saved to shared
 * preferences and then handed to FirebaseMessageRepository for registration.
 */
package com.sysalor.aichat.mvvm.ui.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.model.repositorys.firebase.FirebaseMessageRepository;
import com.sysalor.aichat.mvvm.ui.activity.RouterActivity;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.MemoryUtil;
import com.sysalor.common.util.SPUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import logging.Logger;

import java.util.Map;

import notification.NotificationBuilder;

public class AiChatFirebaseMessageService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification noti = remoteMessage.getNotification();
        // Data-only messages have no notification part, so they end here and nothing is shown.
        if (noti == null) {
            return;
        }
        // 可用内存不足时不显示通知
        if (MemoryUtil.getAvailableMemory(this) < 1.5f * 1024) {
            return;
        }
        String title = noti.getTitle();
        String moreInfo = noti.getBody();
        Map<String, String> dataMap = remoteMessage.getData();
        // The same string serves as the channel id for the builder and as both the id and the
        // visible name of the channel created below.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationBuilder builder = new NotificationBuilder(this, channelId);
        builder.notification.icon = R.mipmap.ic_launcher_round;
        builder.setContentTitle(title);
        builder.setContentText(moreInfo);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);

        Intent intent = new Intent(this, RouterActivity.class);
        // A non-empty clickValue wins over custom_action: the intent is replaced by an ACTION_VIEW
        // on that URI and no longer targets RouterActivity, yet still gets the two extras added
        // after this chain.
        if (dataMap != null && !TextUtils.isEmpty(dataMap.get("clickValue"))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataMap.get("clickValue")));
        } else if (dataMap != null && dataMap.size() != 0 && dataMap.containsKey("custom_action") && !TextUtils.isEmpty(dataMap.get("custom_action"))) {
            intent.putExtra("custom_action", dataMap.get("custom_action"));
        } else {
            // With no usable custom_action, RouterActivity still receives a fixed default value
            // under the same key.
            intent.putExtra("custom_action", "打开应用");
        }
        intent.putExtra("router_type", 1001);
        intent.putExtra("is_running_foreground", AppUtil.isRunningForeground(this));
        PendingIntent pendingIntent;
        // From Android 12 every PendingIntent must declare mutability, so FLAG_IMMUTABLE is added
        // there. With request code 0 and FLAG_UPDATE_CURRENT, a later push whose intent matches
        // replaces this one's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.contentIntent = pendingIntent;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists does not reset its importance or sound, so
            // repeating this on every push is harmless.
            notificationManager.createNotificationChannel(channel);
        }
        AnalyticsKt.analysis(this, com.sysalor.common.R.string.anal_remote_push, com.sysalor.common.R.string.anal_push_success);
        // The fixed id 0 makes each new push replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public final void onNewToken(String s) {
        super.onNewToken(s);
        Logger.Companion.log("消息推送 onNewToken");
        // The token is stored locally before the repository call, so it survives even if
        // registration does not complete.
        SPUtil.setSP("sp_firebase_message_token", s);
        FirebaseMessageRepository.Companion.getInstance().registerFirebaseToken(s);
    }
}
