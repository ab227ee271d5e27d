/*
 * Waits through connectedApp for billing to connect, then opens VipActivity with the click
 * position extra and reads the prices it shows. Without a purchase, tapping the first plan leads
 * to VipPayRedeemActivity while the user stays non-VIP, and the SVIP tab then shows its own price.
 * With BillingClient.testPurchases holding an acknowledged purchase, the user becomes VIP and the
 * page shows VipUserInfoFragment instead of the plans.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;


import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.application.App;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipUserInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;


/** J23: the VIP subscription page as the home screen's VIP button opens it (click position 100000). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipActivityTest extends ServerTest {
    /**
     * Fails the test unless billing connects within the 20_000 limit, so every test here starts
     * from a connected billing client.
     */
    static Application connectedApp() {
        Application app = StartHost.app();
        assertTrue("billing not connected", StartHost.billingConnected(app, 20_000));
        return app;
    }

    @Test
    public void showsTheCataloguePricesAndAnUnpaidTapLeadsToTheRedeemOffer() {
        Application app = connectedApp();
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class,
                new Intent(app, VipActivity.class).putExtra("intent_click_position", 100000)).setup();
        View root = page.get().findViewById(android.R.id.content);
        // Waits for all three plan prices. If they never appear, the message lists the texts that
        // were seen.
        assertTrue("prices " + StartHost.texts(root), StartHost.runUntil(
                () -> StartHost.texts(root).containsAll(List.of("$4.99", "$9.99", "$49.99")), 20_000));

        page.get().findViewById(R.id.cl_pay_1).performClick();
        ShadowActivity shadow = shadowOf(page.get());
        // started only peeks, so the redeem request stays on the list.
        assertTrue("no redeem page", StartHost.runUntil(() -> started(shadow, VipPayRedeemActivity.class), 20_000));
        // The tap leads to the redeem offer without making the user VIP.
        assertFalse(App.getApp().isVip());

        page.get().findViewById(R.id.tv_svip).performClick();
        // The texts are joined, so the SVIP price is found even inside a longer text.
        assertTrue("SVIP prices " + StartHost.texts(root), StartHost.runUntil(
                () -> String.join(" ", StartHost.texts(root)).contains("$7.99"), 20_000));
    }

    @Test
    public void aUserWithAPaidSubscriptionSeesTheVipUserPage() throws Exception {
        // Set before connectedApp and reset in finally, because this static field would otherwise
        // carry the purchase into later tests.
        BillingClient.testPurchases = List.of(new Purchase("{\"orderId\":\"GPA.23\",\"productId\":\"vip_monthly\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"token-23\",\"acknowledged\":true}", "sig"));
        try {
            Application app = connectedApp();
            assertTrue("the purchase did not make the user VIP", StartHost.runUntil(() -> App.getApp().isVip(), 20_000));
            ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class,
                    new Intent(app, VipActivity.class).putExtra("intent_click_position", 100000)).setup();
            StartHost.run(500);
            // A VIP user gets the user info fragment in the container: the restore button is gone
            // and no plan price is shown.
            assertTrue(page.get().getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof VipUserInfoFragment);
            assertEquals(View.GONE, page.get().findViewById(R.id.tv_restore).getVisibility());
            assertFalse(StartHost.texts(page.get().findViewById(android.R.id.content)).contains("$9.99"));
        } finally {
            BillingClient.testPurchases = null;
        }
    }

    /**
     * Looks at the next started-for-result request without taking it off the list, so runUntil can
     * poll it repeatedly. It is true only when that request names the given class.
     */
    static boolean started(ShadowActivity shadow, Class<? extends Activity> page) {
        ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
        return next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getClassName().equals(page.getName());
    }
}
