/*
 * Opens HomeActivity and waits until both the free plan and the remote config entry under
 * KEY_REWARD_TIMES are loaded. Then, twice on the same screen, it shows a new
 * FreeMessageRewardDialog with a close listener, taps its watch button through a main-thread post,
 * and waits for the listener to run. Each round expects a rewarded close, two more free messages,
 * the dialog gone from the fragment manager, and a toast built from string z205 with 2.
 */
package com.sysalor.aichat.mvvm.ui.dialog.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.remote.AppRemoteConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

/** J20: watching the rewarded ad of the free-message dialog adds the free messages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FreeMessageRewardDialogTest extends ServerTest {
    @Test
    public void watchingTheAdAddsTheServersCountOfFreeMessages() throws Exception {
        Application app = StartHost.app();
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        // Home fetches the server's config and free plan on start.
        assertTrue("no free plan", StartHost.runUntil(() -> StartHost.plan() != null
                && AppRemoteConfigs.Companion.getInstance().getConfigMap().containsKey(FreeMessageRewardDialog.KEY_REWARD_TIMES), 30_000));
        // two rounds on one screen: each credits what it announces
        for (int round = 0; round < 2; round++) {
            int before = StartHost.plan().getFreeCount();
            FreeMessageRewardDialog dialog = new FreeMessageRewardDialog();
            // A boxed Boolean, so null means not yet closed and stays distinct from a false,
            // unrewarded close.
            Boolean[] closed = new Boolean[1];
            // The Kotlin listener returns Unit, so the Java lambda returns Unit.INSTANCE.
            dialog.setOnCloseListener(rewarded -> {
                closed[0] = rewarded;
                return Unit.INSTANCE;
            });
            dialog.show(home.get().getSupportFragmentManager(), "FreeMessageRewardDialog");
            StartHost.run(200);
            // The user's tap on "watch", delivered on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> dialog.requireView().findViewById(R.id.ll_btn).performClick());

            // The wait allows up to 60 s because the whole ad flow must finish before the listener
            // runs.
            assertTrue("the dialog did not close", StartHost.runUntil(() -> closed[0] != null, 60_000));
            assertTrue(closed[0]);
            StartHost.run(500);
            // The stand-in server's key-info gives 2 rewarded messages.
            assertEquals(before + 2, StartHost.plan().getFreeCount());
            // The dialog must dismiss itself after the reward; the tag is the one it was shown
            // under.
            assertNull(home.get().getSupportFragmentManager().findFragmentByTag("FreeMessageRewardDialog"));
            Toast toast = ShadowToast.getLatestToast();
            // Matches the formatted string against the texts in the toast's view, so the latest
            // toast must have a view.
            assertTrue(StartHost.texts(toast.getView()).contains(app.getString(com.sysalor.common.R.string.z205, 2)));
        }
    }
}
