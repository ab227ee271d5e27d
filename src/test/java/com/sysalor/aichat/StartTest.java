/*
 * Robolectric tests that start the app from its manifest launcher activity and check what reaches
 * the home screen, using the server that ServerTest starts once per class. Each test points the
 * app at a server through the aichat.server property, then drives StartHost to launch the app and
 * walk its screens up to HomeActivity. The helpers read the experts held by HomeViewModel, the
 * visible texts under the home window, and the expected descriptions from the server's
 * experts.json, so tests can compare server data, built-in data and what is drawn.
 */
package com.sysalor.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelProvider;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.SplashActivity;
import com.sysalor.aichat.mvvm.ui.fragment.splash.GuidePageFragment;
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app starts as Android starts it, from the launcher activity to the home screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest extends ServerTest {
    @Test
    public void launcherReachesHomeWithTheServersExperts() throws Exception {
        // Set again in each test because another test overwrites the property with a closed port,
        // while ServerTest sets it only once per class.
        System.setProperty("aichat.server", server.baseUrl());
        ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
        List<String> wanted = serverDescriptions();
        // First waits for the view model to hold every server description, then for at least one
        // of them to be drawn on screen.
        assertTrue("experts " + describes(home), StartHost.runUntil(() -> describes(home).containsAll(wanted), 30_000));
        assertTrue(StartHost.runUntil(() -> !Collections.disjoint(StartHost.texts(root(home)), wanted), 10_000));
    }

    @Test
    public void unreachableServerGivesTheBuiltInExperts() throws Exception {
        // Binding port 0 takes a free port; closing the socket when the try ends leaves a port
        // where nothing listens, so the app's requests are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("aichat.server", "http://127.0.0.1:" + closedPort);
        ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
        // The test expects the string resource p827 among the descriptions when no server answers.
        String builtIn = home.get().getString(com.sysalor.common.R.string.p827);
        assertTrue("experts " + describes(home), StartHost.runUntil(() -> describes(home).contains(builtIn), 30_000));
        // The server's full set must be absent, so the shown experts cannot have come from a
        // response.
        assertFalse(describes(home).containsAll(serverDescriptions()));
        assertTrue(StartHost.runUntil(() -> StartHost.texts(root(home)).contains(builtIn), 10_000));
    }

    @Test
    public void backAfterTenSecondsShowsTheSplashAgain() throws Exception {
        System.setProperty("aichat.server", server.baseUrl());
        ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
        // Gives home a second to start whatever it opens on its own before the queue is drained.
        StartHost.run(1000);
        assertFalse(App.getApp().isVip());
        // Drains every started intent, so the lookup after the restart sees only what the return
        // opened.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // drop what home opened on its own
        }
        // Reports the process as cached, waits just over ten seconds of real time, then reports it
        // in the foreground before the restart, so the app sees a long background stay.
        foreground(false);
        home.pause().stop();
        Thread.sleep(10_500);
        foreground(true);
        home.restart().resume();
        // Skips any other intents and returns the first one for SplashActivity, or null when none
        // was started.
        Intent splash = StartHost.nextStarted(home.get(), SplashActivity.class);
        assertNotNull("splash not shown again", splash);
        assertTrue(splash.getBooleanExtra("only_show", false));
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertTrue(shown.findViewById(beat.music.motion.tempo.video.editor.filmola.R.id.iv_logo).isShown());
    }

    @Test
    public void guidePageRestoredInANewProcessKeepsItsText() throws Exception {
        System.setProperty("aichat.server", server.baseUrl());
        ActivityController<? extends Activity> splash = StartHost.launch();
        int next = R.id.btn_next_guide;
        // Waits up to a minute for the guide's next button to exist and be shown, then taps it
        // once.
        assertTrue(StartHost.runUntil(() -> splash.get().findViewById(next) != null && splash.get().findViewById(next).isShown(), 60_000));
        splash.get().findViewById(next).performClick();
        StartHost.run(1000);
        Bundle state = new Bundle();
        splash.pause().stop().saveInstanceState(state).destroy();
        // Android ends the process in the background; the new one starts with the statics unset
        GuidePageFragment.curPosition = 0;
        // Recreating the same class with its original intent and the saved bundle is how a new
        // process restores the screen.
        FragmentActivity restored = (FragmentActivity) Robolectric.buildActivity(splash.get().getClass(), splash.get().getIntent()).setup(state).get();
        Fragment guide = restored.getSupportFragmentManager().findFragmentById(R.id.fl_guide);
        // The child page tagged f1 must show the second splash text even though curPosition was
        // reset to 0.
        TextView second = guide.getChildFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.tv_guide_page);
        assertEquals(SplashRepository.Companion.getInstance().getSplashTexts().get(1), second.getText().toString());
    }

    /** What Android reports of the app's process: in the foreground or in the background. */
    private static void foreground(boolean front) {
        App app = App.getApp();
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED marks the process as in the background; the list set below holds only
        // this one entry.
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }

    private static android.view.View root(ActivityController<HomeActivity> home) {
        return home.get().getWindow().getDecorView();
    }

    private static List<String> describes(ActivityController<HomeActivity> home) {
        // A ViewModelProvider on the same activity returns the instance home uses; a null list
        // gives an empty result.
        List<ExpertBean> experts = new ViewModelProvider(home.get()).get(HomeViewModel.class).getExperts().getValue();
        List<String> out = new ArrayList<>();
        if (experts != null) {
            for (ExpertBean expert : experts) {
                out.add(expert.getDescribe());
            }
        }
        return out;
    }

    private static List<String> serverDescriptions() {
        List<String> out = new ArrayList<>();
        // Reads the experts array from experts.json on the test classpath and keeps each
        // description in file order.
        JsonElement json = JsonParser.parseReader(new InputStreamReader(
                StartTest.class.getResourceAsStream("/stubserver/experts.json"), StandardCharsets.UTF_8));
        for (JsonElement expert : json.getAsJsonObject().getAsJsonArray("experts")) {
            out.add(expert.getAsJsonObject().get("description").getAsString());
        }
        return out;
    }
}
