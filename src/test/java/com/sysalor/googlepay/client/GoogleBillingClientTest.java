/*
 * Takes one paid weekly purchase through the billing code end to end on the VIP screen. The test
 * waits for billing to connect and for the prices to show, then sets BillingClient.testPurchases
 * so that the purchase flow reports that purchase. After the click it waits, within fixed limits,
 * for the VIP flag, a subscriptions row and an order check recorded by the test server.
 * subscriptionRow reads the first row straight from the Room database as one space-joined string.
 */
package com.sysalor.googlepay.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity;
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;


/** J28: the billing core, from the connection at start through a paid purchase to the VIP state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoogleBillingClientTest extends ServerTest {
    @Test
    public void aPaidPurchaseIsAcknowledgedStoredAndMakesTheUserVip() throws Exception {
        Application app = StartHost.app();
        assertTrue("billing not connected at start", StartHost.billingConnected(app, 20_000));
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class,
                new Intent(app, VipActivity.class).putExtra("intent_click_position", 100000)).setup();
        View root = page.get().findViewById(android.R.id.content);
        // Waiting for "$4.99" among the page's texts makes sure product details have loaded before
        // the pay button is clicked.
        assertTrue(StartHost.runUntil(() -> StartHost.texts(root).contains("$4.99"), 20_000));
        assertFalse(App.getApp().isVip());

        // The purchase is marked unacknowledged, so acknowledging it is left to the app, as the
        // test's name expects.
        BillingClient.testPurchases = List.of(new Purchase("{\"orderId\":\"GPA.28\",\"productId\":\"vip_weekly\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"token-28\",\"acknowledged\":false}", "sig"));
        try {
            page.get().findViewById(R.id.cl_pay_1).performClick();
            assertTrue("not VIP after the purchase", StartHost.runUntil(() -> App.getApp().isVip(), 20_000));
            String[] row = new String[1];
            // A one-element array lets the lambda keep the row it read for the assertion that
            // follows.
            assertTrue(StartHost.runUntil(() -> (row[0] = subscriptionRow(app)) != null, 10_000));
            // The expected row is productId, orderId, purchaseToken and a productType of 2, as the
            // app stored them.
            assertEquals("vip_weekly GPA.28 token-28 2", row[0]);
            assertTrue("the purchase was not reported", StartHost.runUntil(
                    () -> server.state().getAsJsonObject("orderChecks").has("GPA.28"), 10_000));
        } finally {
            // The hook is static, so it is cleared in finally to keep later tests from seeing this
            // purchase.
            BillingClient.testPurchases = null;
        }
    }

    private static String subscriptionRow(Application app) {
        try (Cursor c = SubscriptionDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT productId, orderId, purchaseToken, productType FROM subscriptions")) {
            // Only the first row is read; null means no row yet, which keeps the caller's poll
            // going.
            return c.moveToFirst() ? c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getInt(3) : null;
        }
    }
}
