/*
 * Starts online with the stored free plans cleared, opens HomeActivity, and waits for a new plan
 * and for the banner's tv_discord view to show. Tapping iv_discord must add five free messages,
 * start an ACTION_VIEW intent for url_discord, hide the banner and set the discord_invited
 * preference. After a pause and resume, the banner stays hidden. A later tap still opens the link
 * but adds nothing.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** J22: the home screen's Discord banner gives five free messages once. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiscordRewardTest extends ServerTest {
    /** The next link the screen opened. */
    private static Intent opened(HomeActivity activity) {
        // Drains the activity's started intents and returns the first ACTION_VIEW, discarding any
        // intents queued before it; returns null when none is queued.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void discordLinkGivesFiveFreeMessagesOnceAndHidesTheBanner() throws Exception {
        StartHost.online(StartHost.app());
        assertTrue("start not settled", StartHost.startSettled(20_000));
        // Clearing the stored plans makes home create a new plan in this test, so the count starts
        // clean.
        StartHost.io(() -> FreePlanRepository.Companion.getInstance().getDao().clear());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        assertTrue("no plan made", StartHost.runUntil(() -> StartHost.plan() != null, 30_000));
        int free = StartHost.plan().getFreeCount();
        assertTrue(StartHost.runUntil(() -> activity.findViewById(R.id.tv_discord).getVisibility() == View.VISIBLE, 5_000));

        activity.findViewById(R.id.iv_discord).performClick();
        assertTrue("no reward", StartHost.runUntil(() -> StartHost.plan().getFreeCount() == free + 5, 10_000));
        Intent link = opened(activity);
        assertNotNull(link);
        // The opened data must equal the app's url_discord string exactly.
        assertEquals(activity.getString(R.string.url_discord), link.getDataString());
        assertTrue(StartHost.runUntil(() -> activity.findViewById(R.id.tv_discord).getVisibility() == View.GONE, 5_000));
        // The preference is read with false as the default, so it must have been written as true.
        assertTrue(SPUtil.getSP("discord_invited", false));

        // once only: the link opens again, nothing more is added, also after the screen comes back
        StartHost.run(1000);
        // Pause and resume run home's resume path again, and the banner must stay GONE.
        home.pause().resume();
        StartHost.run(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_discord).getVisibility());
        // home drops a second tap on the banner within 300 ms of wall-clock time (ClickUtil)
        Thread.sleep(400);
        activity.findViewById(R.id.iv_discord).performClick();
        StartHost.run(2000);
        // A link opening again shows the second tap was handled, and the count staying at free + 5
        // shows no second reward was given.
        assertNotNull(opened(activity));
        assertEquals(free + 5, StartHost.plan().getFreeCount());
    }
}
