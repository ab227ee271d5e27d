/*
 * Sets up an online app with billing connected, opens HomeActivity so a free plan exists, then
 * opens OneTimePaymentActivity over it. It waits until the product list shows the packs in order
 * with their prices. It then taps pay twice. The first tap has no test purchase and must change
 * neither the VIP state nor the free count. The second tap has BillingClient.testPurchases holding
 * one purchase and must finish the page and add exactly ten messages. That static purchase list is
 * shared state, so it is reset in finally.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;


/**
 * J27: the one-time message-pack page lists the packs of the one-time config with their prices; a pack bought
 * unpaid makes no one VIP, a paid one adds its messages to the free plan and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OneTimePaymentActivityTest extends ServerTest {
    @Test
    public void listsTheMessagePacksWithTheirPricesAndAPaidPackAddsItsMessages() throws Exception {
        Application app = StartHost.app();
        StartHost.online(app);
        assertTrue(StartHost.billingConnected(app, 20_000));
        // Both are awaited before home is built, so home and the page start with billing connected
        // and the start-up work done.
        assertTrue(StartHost.startSettled(20_000));
        // home, which makes the user's free plan on its start; the page opens over it
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        assertTrue("no plan made", StartHost.runUntil(() -> StartHost.plan() != null, 30_000));
        ActivityController<OneTimePaymentActivity> page = Robolectric.buildActivity(OneTimePaymentActivity.class,
                new Intent(app, OneTimePaymentActivity.class)).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_product);
        assertTrue("packs " + StartHost.texts(list), StartHost.runUntil(
                () -> String.join(" ", StartHost.texts(list)).matches("10 .*\\$1\\.99.*30 .*\\$4\\.99.*"), 20_000));
        assertEquals(3, list.getAdapter().getItemCount());

        // Snapshot taken before any tap, compared after both the unpaid and the paid tap.
        int before = StartHost.plan().getFreeCount();
        page.get().findViewById(R.id.cl_pay).performClick();
        // A fixed wait is used because nothing should change here, so there is no condition to
        // poll for.
        StartHost.run(4000);
        assertFalse(App.getApp().isVip());
        assertEquals(before, StartHost.plan().getFreeCount());

        // the first pack, 10 messages, paid
        BillingClient.testPurchases = List.of(new Purchase("{\"orderId\":\"GPA.10\",\"productId\":\"iap_onetime_10\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"token-10\",\"acknowledged\":false}", "sig"));
        // The purchase names productId iap_onetime_10 and is unacknowledged; the expected gain of
        // 10 follows from that product.
        try {
            page.get().findViewById(R.id.cl_pay).performClick();
            assertTrue(StartHost.runUntil(() -> page.get().isFinishing(), 10_000));
            assertTrue(StartHost.runUntil(() -> StartHost.plan().getFreeCount() == before + 10, 10_000));
            // Waiting again and rechecking shows the credit is applied once and not repeated, e.g.
            // a count that moved from 5 to 15 must stay at 15.
            StartHost.run(3000);
            assertEquals(before + 10, StartHost.plan().getFreeCount());
            assertFalse(App.getApp().isVip());
        } finally {
            BillingClient.testPurchases = null;
        }
    }
}
