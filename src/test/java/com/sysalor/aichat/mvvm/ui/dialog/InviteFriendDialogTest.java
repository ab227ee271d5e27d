/*
 * Checks the invite-friend reward from the settings screen. After start-up, the stored free plans
 * are cleared, today's usage row is made, a share target is registered, and HomeActivity creates a
 * new plan. The test taps the settings icon and builds SettingActivity from the intent home
 * started. It then uses shareOnce to open the invite dialog and return RESULT_OK from the share
 * chooser. The first share must carry the invite link ending in the user id and add ten free
 * messages. A second share, made after the click debounce, must add nothing.
 */
package com.sysalor.aichat.mvvm.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager;
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.setting.SettingActivity;
import com.sysalor.common.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/** J21: inviting a friend from the settings: the first share of the day adds ten free messages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InviteFriendDialogTest extends ServerTest {
    /** Taps share in the invite dialog opened from the settings' invite row; the share sheet returns. */
    private static Intent shareOnce(FragmentActivity settings) {
        // The invite dialog is a child fragment of one of the settings' fragments, so both levels
        // are searched; the last match wins.
        settings.findViewById(R.id.cl_invite).performClick();
        StartHost.run(500);
        InviteFriendDialog dialog = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof InviteFriendDialog) {
                    dialog = (InviteFriendDialog) child;
                }
            }
        }
        assertNotNull("invite dialog not shown", dialog);
        dialog.getDialog().findViewById(R.id.cl_invite).performClick();
        StartHost.run(200);
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        // Skips for-result starts queued before the chooser; if none has ACTION_CHOOSER, the loop
        // ends on null and the next assertion fails.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.intent.getAction())) {
            // what the screen opened before the share sheet
            chooser = shadowOf(settings).getNextStartedActivityForResult();
        }
        assertNotNull("share sheet not opened", chooser);
        // The chooser wraps the send intent in EXTRA_INTENT; that intent is returned so the caller
        // can check its text.
        Intent sent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        return sent;
    }

    @Test
    public void firstShareOfTheDayAddsTenASecondAddsNothing() throws Exception {
        StartHost.online(StartHost.app());
        assertTrue("start not settled", StartHost.startSettled(20_000));
        // Clearing the stored plans makes home create a new plan in this test, so earlier rewards
        // do not change the starting count.
        StartHost.io(() -> FreePlanRepository.Companion.getInstance().getDao().clear());
        // the splash screen opens today's usage row on every start
        StartHost.await((scope, cont) -> AppDataInfoManager.Companion.getInstance().initTodayInfo(cont));
        // a share target on the device
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.share";
        target.activityInfo.name = "com.example.share.ShareActivity";
        shadowOf(StartHost.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), target);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue("no plan made", StartHost.runUntil(() -> StartHost.plan() != null, 30_000));
        int free = StartHost.plan().getFreeCount();
        home.get().findViewById(R.id.iv_setting).performClick();
        // Robolectric does not start activities, so the intent home queued is taken and the
        // settings screen is built from it by hand.
        Intent open = StartHost.nextStarted(home.get(), SettingActivity.class);
        assertNotNull(open);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        // The row is polled for up to 10 s because it is not expected to be visible right after
        // setup.
        assertTrue("invite row hidden", StartHost.runUntil(() -> settings.findViewById(R.id.cl_invite).getVisibility() == View.VISIBLE, 10_000));

        Intent sent = shareOnce(settings);
        // Only the tail of the shared text is checked: the store link with the referrer invite_
        // followed by the current user id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=beat.music.motion.tempo.video.editor.filmola&referrer=invite_" + AppUtil.getUserId()));
        // For example, a plan that starts at 5 free must reach 15.
        assertTrue("no reward", StartHost.runUntil(() -> StartHost.plan().getFreeCount() == free + 10, 10_000));

        StartHost.run(1000);
        // the settings drop a second tap on a row within 300 ms of wall-clock time (ClickUtil)
        Thread.sleep(400);
        shareOnce(settings);
        StartHost.run(2000);
        // The count staying at free + 10 shows that the reward is given once per day, not once per
        // share.
        assertEquals(free + 10, StartHost.plan().getFreeCount());
    }
}
