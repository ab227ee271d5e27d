package com.sysalor.aichat.mvvm.ui.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.google.firebase.messaging.RemoteMessage;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.ui.activity.RouterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;


/** A push that FCM hands to the app's messaging service becomes a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AiChatFirebaseMessageServiceTest extends ServerTest {
    private static final long MB = 1024 * 1024;

    /**
     * No screen is open in these tests, so the app's crash handler would end the JVM on a start-up
     * thread's failure (one unrelated to push); such failures are printed instead.
     */
    private static Application printCrashes(Application app) {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        return app;
    }

    /** A message as FCM delivers it: the notification part under gcm.n.*, the data beside it. */
    private static RemoteMessage message(boolean notification, String... data) {
        Bundle bundle = new Bundle();
        if (notification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "New experts");
            bundle.putString("gcm.n.body", "Meet the travel guide");
        }
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Each test ends once the app's start-up work has run, so none of it is left to fail after the
     * test, against the next test's app and its crash handler.
     */
    @After
    public void startSettles() {
        assertTrue("start not settled", StartHost.startSettled(20_000));
    }

    private static void freeMemory(Application app, long availableMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 8192 * MB;
        info.availMem = availableMb * MB;
        info.threshold = 256 * MB;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void pushIsShownInTheChannelAndOpensTheRouter() {
        Application app = printCrashes(StartHost.app());
        freeMemory(app, 4096);
        AiChatFirebaseMessageService service = Robolectric.setupService(AiChatFirebaseMessageService.class);
        service.onMessageReceived(message(true));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shown = shadowOf(manager);
        String channel = app.getString(R.string.default_notification_channel_id);
        assertNotNull(manager.getNotificationChannel(channel));
        Notification notification = shown.getNotification(0);
        assertEquals(channel, notification.getChannelId());
        assertEquals("New experts", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Meet the travel guide", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RouterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("\u6253\u5f00\u5e94\u7528", open.getStringExtra("custom_action"));
        assertEquals(RouterActivity.REMOTE_PUSH, open.getIntExtra("router_type", 0));
    }

    @Test
    public void linkDataOnlyAndLowMemory() {
        Application app = printCrashes(StartHost.app());
        freeMemory(app, 4096);
        AiChatFirebaseMessageService service = Robolectric.setupService(AiChatFirebaseMessageService.class);
        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // a clickValue in the data opens that link instead of the router
        service.onMessageReceived(message(true, "clickValue", "https://example.org/offer?type=3"));
        Intent open = shadowOf(shown.getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/offer?type=3", open.getDataString());
        assertNull(open.getComponent());
        assertEquals(1, shown.size());

        // data-only messages show nothing; nor does any push while free memory is under 1.5 GB
        service.onMessageReceived(message(false, "clickValue", "https://example.org/other"));
        freeMemory(app, 1024);
        service.onMessageReceived(message(true));
        assertEquals("https://example.org/offer?type=3",
                shadowOf(shown.getNotification(0).contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void newTokenIsReportedToThePushServer() {
        printCrashes(StartHost.app());
        AiChatFirebaseMessageService service = Robolectric.setupService(AiChatFirebaseMessageService.class);
        service.onNewToken("fcm-token-for-this-device");
        assertTrue(StartHost.runUntil(() -> server.state().getAsJsonObject("pushTokens").toString()
                .contains("\"fcm-token-for-this-device\""), 10_000));
        // some time on, a token that changes while the version, language and device stay is
        // reported too
        StartHost.run(3000);
        service.onNewToken("fcm-token-after-a-refresh");
        assertTrue(StartHost.runUntil(() -> server.state().getAsJsonObject("pushTokens").toString()
                .contains("\"fcm-token-after-a-refresh\""), 10_000));
    }
}
