/*
 * Drives the app from launch through the splash, tapping its guide button until the splash starts
 * VipPropagandaActivity, then builds that page from the captured intent and checks its price text
 * and that the user is not VIP. Pressing back on the page must start VipFreeTrialActivity for a
 * result. The test returns a cancelled result and expects HomeActivity to be started and the page
 * to finish. Every wait polls through StartHost.runUntil with a timeout, so each step depends on
 * the one before it.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;


/** J24: the first-open VIP page that the splash opens for a non-VIP user, closed to the home screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipPropagandaActivityTest extends ServerTest {
    @Test
    public void theSplashOpensItAndLeavingItEndsAtHome() throws Exception {
        ActivityController<? extends Activity> splash = StartHost.launch();
        Intent[] opened = new Intent[1];
        // Kept in an array so the polling lambda can update it; the first tap waits until 2000 ms
        // of wall-clock time have passed since the test began, and later taps are spaced the same
        // way.
        long[] lastTap = {System.currentTimeMillis()};
        assertTrue("the splash did not open the VIP page", StartHost.runUntil(() -> {
            View next = splash.get().findViewById(R.id.btn_next_guide);
            if (next != null && next.isShown() && System.currentTimeMillis() - lastTap[0] > 2000) {
                next.performClick();
                lastTap[0] = System.currentTimeMillis();
            }
            // Drains every intent the splash started since the last poll, because the VIP intent
            // may be queued behind others; a later match overwrites an earlier one.
            for (Intent i = shadowOf(splash.get()).getNextStartedActivity(); i != null; i = shadowOf(splash.get()).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(VipPropagandaActivity.class.getName())) {
                    opened[0] = i;
                }
            }
            return opened[0] != null;
        }, 60_000));
        assertTrue(splash.get().isFinishing());
        // 0 is the default when the extra is absent, so a page opened without the position extra
        // fails here instead of passing.
        assertEquals(10053, opened[0].getIntExtra("intent_click_position", 0));

        // Robolectric does not launch started intents, so the page is built by hand from the
        // splash's intent, which keeps its extras.
        VipPropagandaActivity page = Robolectric.buildActivity(VipPropagandaActivity.class, opened[0]).setup().get();
        View root = page.findViewById(android.R.id.content);
        assertTrue("price " + StartHost.texts(root), StartHost.runUntil(() -> String.join(" ", StartHost.texts(root)).contains("$4.99"), 20_000));
        assertFalse(App.getApp().isVip());

        // Back must first offer the free trial, which is taken from the for-result queue rather
        // than the plain started-activity queue.
        page.onBackPressed();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult[] trial = new ShadowActivity.IntentForResult[1];
        assertTrue("no free-trial offer", StartHost.runUntil(() -> {
            for (ShadowActivity.IntentForResult i = shadow.getNextStartedActivityForResult(); i != null; i = shadow.getNextStartedActivityForResult()) {
                if (i.intent.getComponent().getClassName().equals(VipFreeTrialActivity.class.getName())) {
                    trial[0] = i;
                }
            }
            return trial[0] != null;
        }, 10_000));
        // The cancelled trial is delivered as the page's activity result, and home is expected
        // only after that.
        shadow.receiveResult(trial[0].intent, Activity.RESULT_CANCELED, null);
        boolean[] home = new boolean[1];
        assertTrue("home not opened", StartHost.runUntil(() -> {
            for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
                // OR-accumulating keeps a home intent found in an earlier poll from being lost in
                // later ones.
                home[0] |= i.getComponent().getClassName().equals(HomeActivity.class.getName());
            }
            return home[0];
        }, 10_000));
        assertTrue(page.isFinishing());
    }
}
