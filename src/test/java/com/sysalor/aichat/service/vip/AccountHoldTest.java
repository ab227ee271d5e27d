/*
 * Checks one subscription stored on the device that the purchase server reports on account hold.
 * On the first home start it must raise one notification and the hold dialog. On a second start,
 * once the server has checked the order again, it must raise nothing. The server gives the same
 * answer both times, so only what the first check changed on the device can keep the notification
 * from repeating.
 */
package com.sysalor.aichat.service.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;


/** J29: a stored subscription that the purchase server reports on account hold raises the notification once. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountHoldTest extends ServerTest {
    @Test
    public void anAccountHoldStatusRaisesTheNotificationOnce() throws Exception {
        // The server reports notification type 5 for order GPA.29, the type this test expects to
        // be treated as account hold.
        server.setNotificationType("GPA.29", 5);
        Application app = StartHost.app();
        // Waits up to 30 s for the billing client to connect before anything is stored or started.
        assertTrue(StartHost.billingConnected(app, 30_000));
        // Writes the row directly through SQL with notificationType 0, so what is stored differs
        // from the server's type 5.
        SubscriptionDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO subscriptions (productId, productType, orderId, purchaseTime, purchaseToken, vipStatus, notificationType)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"vip_weekly", 2, "GPA.29", 1700000000000L, "token-29", 0, 0});
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue("no account-hold notification", StartHost.runUntil(() -> notifications.size() == 1, 30_000));
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(com.sysalor.common.R.string.p104),
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(StartHost.runUntil(() -> home.get().getSupportFragmentManager()
                .findFragmentByTag("accountHoldTipsDialog") != null, 10_000));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits until the server has counted a second check of GPA.29, so the second home start
        // has asked again before the absence of a notification is judged.
        assertTrue(StartHost.runUntil(() -> orderChecks() >= 2, 30_000));
        StartHost.run(2000);
        assertEquals("the notification came again", 0, notifications.size());
    }

    /**
     * Reads the server's per-order check counter, giving 0 while GPA.29 has never been checked.
     */
    private static int orderChecks() {
        return server.state().getAsJsonObject("orderChecks").has("GPA.29")
                ? server.state().getAsJsonObject("orderChecks").get("GPA.29").getAsInt() : 0;
    }
}
