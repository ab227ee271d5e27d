package com.sysalor.aichat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.SplashActivity;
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
        System.setProperty("aichat.server", server.baseUrl());
        ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
        List<String> wanted = serverDescriptions();
        assertTrue("experts " + describes(home), StartHost.runUntil(() -> describes(home).containsAll(wanted), 30_000));
        assertTrue(StartHost.runUntil(() -> !Collections.disjoint(StartHost.texts(root(home)), wanted), 10_000));
    }

    @Test
    public void unreachableServerGivesTheBuiltInExperts() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("aichat.server", "http://127.0.0.1:" + closedPort);
        ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
        String builtIn = home.get().getString(com.sysalor.common.R.string.p827);
        assertTrue("experts " + describes(home), StartHost.runUntil(() -> describes(home).contains(builtIn), 30_000));
        assertFalse(describes(home).containsAll(serverDescriptions()));
        assertTrue(StartHost.runUntil(() -> StartHost.texts(root(home)).contains(builtIn), 10_000));
    }

    @Test
    public void backAfterTenSecondsShowsTheSplashAgain() throws Exception {
        System.setProperty("aichat.server", server.baseUrl());
        ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
        StartHost.run(1000);
        assertFalse(App.getApp().isVip());
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // drop what home opened on its own
        }
        foreground(false);
        home.pause().stop();
        Thread.sleep(10_500);
        foreground(true);
        home.restart().resume();
        Intent splash = StartHost.nextStarted(home.get(), SplashActivity.class);
        assertNotNull("splash not shown again", splash);
        assertTrue(splash.getBooleanExtra("only_show", false));
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertTrue(shown.findViewById(beat.music.motion.tempo.video.editor.filmola.R.id.iv_logo).isShown());
    }

    /** What Android reports of the app's process: in the foreground or in the background. */
    private static void foreground(boolean front) {
        App app = App.getApp();
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }

    private static android.view.View root(ActivityController<HomeActivity> home) {
        return home.get().getWindow().getDecorView();
    }

    private static List<String> describes(ActivityController<HomeActivity> home) {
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
        JsonElement json = JsonParser.parseReader(new InputStreamReader(
                StartTest.class.getResourceAsStream("/stubserver/experts.json"), StandardCharsets.UTF_8));
        for (JsonElement expert : json.getAsJsonObject().getAsJsonArray("experts")) {
            out.add(expert.getAsJsonObject().get("description").getAsString());
        }
        return out;
    }
}
