/*
 * Tests how RouterActivity routes intents. A browsable VIEW link with type=<id> resolves to the
 * router through the manifest; the router finishes and starts HomeActivity, and the running home
 * shows that expert once it gets the intent as a new intent. A push tap starts SplashActivity only
 * when the app is in the background. A launch intent carrying type, kept by the splash, selects
 * the expert on the next home screen. The expert chosen is never the first one shown, so its
 * description appearing in tv_role_des proves that the selection changed.
 */
package com.sysalor.aichat.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;


/** A deep link with type=<expert id> opens the home screen on that expert. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RouterActivityTest extends ServerTest {
    /** An expert of the carousel other than the first one shown. */
    private static ExpertBean laterExpert(HomeActivity home) {
        // The experts LiveData of the home screen's view model is null until the list has loaded.
        List<ExpertBean> experts = new ViewModelProvider(home).get(HomeViewModel.class).getExperts().getValue();
        // Starts at index 1 to skip the first expert shown, and skips ids not above 0 as well as
        // id 5; it returns null while no such expert is loaded, and the polling callers wait
        // through that.
        for (int i = 1; experts != null && i < experts.size(); i++) {
            if (experts.get(i).getId() > 0 && experts.get(i).getId() != 5) {
                return experts.get(i);
            }
        }
        return null;
    }

    @Test
    public void deepLinkSelectsTheExpertOnHome() throws Exception {
        // the home screen as the splash opens it, showing its carousel of experts
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        TextView roleDes = home.get().findViewById(R.id.tv_role_des);
        // Waits for both a later expert and a shown description, so the comparison below is
        // against real text.
        assertTrue(StartHost.runUntil(() -> laterExpert(home.get()) != null && roleDes.getText().length() > 0, 30_000));
        ExpertBean expert = laterExpert(home.get());
        String description = expert.getDescribe();
        // The chosen expert must not be the one already shown; otherwise the final check would
        // pass without any routing.
        assertFalse(description.contentEquals(roleDes.getText()));

        // the user opens the link: Android resolves it to the router through the manifest
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/open?type=" + expert.getId()))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves the link through the manifest's intent filters, as the system would when the
        // user opens it.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(target);
        assertEquals(RouterActivity.class.getName(), target.activityInfo.name);
        // Home is paused, as it would be when the user leaves it to open the link.
        home.pause();
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, link).setup();
        // The router finishes itself after it hands the link on.
        assertTrue(StartHost.runUntil(() -> router.get().isFinishing(), 10_000));
        // The shadow records the intent the router started instead of launching it.
        Intent next = shadowOf(router.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The router is torn down before the new intent goes to home.
        router.pause().stop().destroy();

        // HomeActivity is single-task: the running one gets the intent
        home.newIntent(next).resume();
        // Home must end up showing the chosen expert's description, within 15 s.
        assertTrue("shown: " + roleDes.getText(), StartHost.runUntil(() -> description.contentEquals(roleDes.getText()), 15_000));
    }

    /** The router as a push notification opens it (see AiChatFirebaseMessageService). */
    private static Intent pushTap(Application app, boolean appInFront) {
        // The intent that a push tap delivers to the router; appInFront is passed as
        // is_running_foreground.
        return new Intent(app, RouterActivity.class)
                .putExtra("custom_action", "\u6253\u5f00\u5e94\u7528")
                .putExtra("router_type", RouterActivity.REMOTE_PUSH)
                .putExtra("is_running_foreground", appInFront);
    }

    @Test
    public void pushTapShowsTheSplashOnlyWhenTheAppIsInTheBackground() {
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        // From the background, the router starts the splash; only_show defaults to true here, so a
        // missing extra would fail the check.
        RouterActivity back = Robolectric.buildActivity(RouterActivity.class, pushTap(app, false)).setup().get();
        assertTrue(StartHost.runUntil(back::isFinishing, 10_000));
        Intent splash = shadowOf(back).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(splash.getBooleanExtra("only_show", true));

        // From the foreground, the router finishes without starting anything.
        RouterActivity front = Robolectric.buildActivity(RouterActivity.class, pushTap(app, true)).setup().get();
        assertTrue(StartHost.runUntil(front::isFinishing, 10_000));
        assertNull(shadowOf(front).getNextStartedActivity());
    }

    @Test
    public void linkKeptByTheSplashSelectsTheExpertWhenHomeOpens() throws Exception {
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        // A first home screen is used only to learn a later expert; it is then paused and stopped.
        ActivityController<HomeActivity> before = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        assertTrue(StartHost.runUntil(() -> laterExpert(before.get()) != null, 30_000));
        ExpertBean expert = laterExpert(before.get());
        before.pause().stop();

        // the app is launched with the link's data as extras; the splash keeps them for home
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("type", String.valueOf(expert.getId()));
        // Creating the splash is enough for it to keep the extras; it is destroyed before it goes
        // further.
        Robolectric.buildActivity(SplashActivity.class, launch).create().destroy();
        // A new home screen started plainly, with no extras, still selects the expert the splash
        // kept.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        TextView roleDes = home.get().findViewById(R.id.tv_role_des);
        assertTrue("shown: " + roleDes.getText(), StartHost.runUntil(() -> expert.getDescribe().contentEquals(roleDes.getText()), 15_000));
    }
}
