/*
 * Each test first calls today(), which waits for billing, makes today's usage row the way the
 * splash does, and resets its free-trial and redeem counts to zero. It then opens VipActivity and
 * waits for its first price. Leaving with back starts VipFreeTrialActivity the first three times
 * and closes the page the fourth time. An unpaid plan tap starts VipPayRedeemActivity once, and a
 * second plan tap the same day starts nothing. Each offer page is then built from its captured
 * intent and checked for its price.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager;

import entity.AppDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** J25 and J26: the free-trial and redeem offers that follow a VIP page for a non-VIP user, with their daily limits. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipOffersTest extends ServerTest {
    /** The app connected to billing, with today's usage row made as the splash makes it. */
    private static Application today() throws InterruptedException {
        Application app = StartHost.app();
        assertTrue(StartHost.billingConnected(app, 20_000));
        AppDataInfoManager days = AppDataInfoManager.Companion.getInstance();
        // runBlocking calls the suspending Kotlin functions from Java; the lambda receives the
        // continuation it passes on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> days.initTodayInfo(cont));
        // the day's store outlives one test in the JVM: start from a day with no offer shown yet
        AppDataInfo today = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> days.getTodayData(cont));
        // Both counts go back to 0, so each test gets all of the day's offers.
        today.setFreeTrialCount(0);
        today.setRedeemCount(0);
        // The save runs on the IO dispatcher, and runBlocking waits for it, so the reset is stored
        // before the page opens.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> {
            days.saveAppData(today);
            return Unit.INSTANCE;
        });
        return app;
    }

    private static ActivityController<VipActivity> vipPage(Application app) {
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class,
                new Intent(app, VipActivity.class).putExtra("intent_click_position", 100000)).setup();
        View root = page.get().findViewById(android.R.id.content);
        // If the price never appears, the message shows the texts seen and whether the page is
        // closing.
        assertTrue("prices " + StartHost.texts(root) + " finishing " + page.get().isFinishing(),
                StartHost.runUntil(() -> StartHost.texts(root).contains("$4.99"), 20_000));
        return page;
    }

    /** The next page the activity started for a result, if it is of the class; taken off the list. */
    private static Intent take(ShadowActivity shadow, Class<?> page) {
        // Unlike VipActivityTest.started, this takes the request off the list, so each offer must
        // come from a new request.
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        return next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getClassName().equals(page.getName()) ? next.intent : null;
    }

    @Test
    public void leavingAVipPageOffersTheFreeTrialThreeTimesADay() throws Exception {
        Application app = today();
        ActivityController<VipActivity> page = vipPage(app);
        ShadowActivity shadow = shadowOf(page.get());
        Intent trial = null;
        // Three leaves, each answered by a free-trial offer while the page stays open. The last
        // intent is kept to build the offer page.
        for (int i = 1; i <= 3; i++) {
            page.get().onBackPressed();
            Intent[] started = new Intent[1];
            assertTrue("no free trial offer #" + i, StartHost.runUntil(
                    () -> (started[0] = take(shadow, VipFreeTrialActivity.class)) != null, 10_000));
            trial = started[0];
        }
        page.get().onBackPressed();
        // The fourth back finishes the page and starts no further request, because the day's three
        // offers are used up.
        assertTrue("the fourth leave does not close the page", StartHost.runUntil(() -> page.get().isFinishing(), 10_000));
        assertEquals(null, shadow.getNextStartedActivityForResult());

        VipFreeTrialActivity offer = Robolectric.buildActivity(VipFreeTrialActivity.class, trial).setup().get();
        TextView startDesc = offer.findViewById(R.id.tv_start_desc);
        // The offer's start text carries the first plan's price, $4.99.
        assertTrue(StartHost.runUntil(() -> startDesc.getText().toString().contains("$4.99"), 20_000));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_free_trial_info).getVisibility());
    }

    @Test
    public void anUnpaidPurchaseOffersTheRedeemOnceADay() throws Exception {
        Application app = today();
        ActivityController<VipActivity> page = vipPage(app);
        ShadowActivity shadow = shadowOf(page.get());
        page.get().findViewById(R.id.cl_pay_1).performClick();
        Intent[] redeem = new Intent[1];
        // The first unpaid tap on plan 1 leads to the redeem offer.
        assertTrue("no redeem offer", StartHost.runUntil(() -> (redeem[0] = take(shadow, VipPayRedeemActivity.class)) != null, 20_000));
        StartHost.run(1500);
        // A second plan is tapped the same day, and after the wait no request is pending.
        page.get().findViewById(R.id.cl_pay_2).performClick();
        StartHost.run(5000);
        assertEquals("a second redeem offer the same day", null, shadow.getNextStartedActivityForResult());

        ActivityController<VipPayRedeemActivity> offer = Robolectric.buildActivity(VipPayRedeemActivity.class, redeem[0]).setup();
        TextView price = offer.get().findViewById(R.id.tv_price);
        // The redeem page shows its own price, $1.99.
        assertTrue(StartHost.runUntil(() -> "$1.99".equals(price.getText().toString()), 20_000));
        offer.get().findViewById(R.id.cl_start).performClick();
        StartHost.run(3000);
        // Starting the redeem offer does not make the user VIP within the wait.
        assertFalse(App.getApp().isVip());
    }
}
