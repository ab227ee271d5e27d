/*
 * Checks that analytics leave the app through the installed AnalysisImpl: a click's event name,
 * the daily launch counter and the statistics reports that reach the test server. The click test
 * wraps the installed IAnalytics in Seen and reinstalls the wrapper with
 * AnalyticsManager.INSTANCE.init, so the home screen's events are noted and still forwarded. The
 * launch test reads today's AppDataInfo through a blocking coroutine call and polls the server
 * state inherited from ServerTest. Both tests call StartHost.sessionsService before they start any
 * screen.
 */
package com.sysalor.aichat.anal;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.google.gson.JsonElement;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.common.analytics.AnalyticsManager;
import com.sysalor.common.analytics.IAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import entity.AppDataInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Analytics on their way out: a click's named event, the statistics reports and the daily counters. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnalysisImplTest extends ServerTest {
    /** Notes each event and hands it on to the analytics the app installed. */
    private static final class Seen implements IAnalytics {
        /**
         * The analytics that were installed before the wrapper; every override forwards to it, so
         * the app behaves as if Seen were not there.
         */
        final IAnalytics app;
        /**
         * Synchronized so that events added from other threads do not race with the test thread
         * reading or printing the list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        Seen(IAnalytics app) {
            this.app = app;
        }

        /**
         * Only the two analysis overloads record the event name; material, page, start and sign-in
         * calls are forwarded without being noted.
         */
        @Override
        public void analysis(Context context, String event) {
            events.add(event);
            app.analysis(context, event);
        }

        @Override
        public void analysis(Context context, String event, String label, Map<String, String> params) {
            events.add(event);
            app.analysis(context, event, label, params);
        }

        @Override
        public void analysisMaterial(String material, int type) {
            app.analysisMaterial(material, type);
        }

        @Override
        public void onAppStart(Context context) {
            app.onAppStart(context);
        }

        @Override
        public void onPageEnd(Context context, String pageName) {
            app.onPageEnd(context, pageName);
        }

        @Override
        public void onPageStart(Context context, String pageName) {
            app.onPageStart(context, pageName);
        }

        @Override
        public void onProfileSignIn(String account) {
            app.onProfileSignIn(account);
        }
    }

    /**
     * Runs the suspend getTodayData on the calling thread with runBlocking and passes the
     * coroutine's continuation in as its last argument; a missing record counts as 0 launches.
     */
    private static int launchesToday() throws InterruptedException {
        AppDataInfo today = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                AppDataInfoManager.Companion.instance().getTodayData(cont));
        return today == null ? 0 : today.getLaunchCount();
    }

    /**
     * Cuts each entry of the server's statisticsEvents at " uuid=", so "POST event uuid=abc"
     * becomes "POST event"; an entry without that marker stays whole.
     */
    private static List<String> statistics() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("statisticsEvents")) {
            out.add(e.getAsString().split(" uuid=")[0]);
        }
        return out;
    }

    @Test
    public void homeClickIsLoggedThroughAnalysisImpl() throws Exception {
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        // Asserts the app's own AnalysisImpl is installed before it is wrapped, so the click
        // really goes through it.
        IAnalytics installed = AnalyticsManager.iAnalytics;
        assertTrue("installed: " + installed, installed instanceof AnalysisImpl);
        Seen seen = new Seen(installed);
        AnalyticsManager.INSTANCE.init(seen);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Gives the home screen's start time to settle before the settings icon is clicked.
        StartHost.run(1000);
        Thread.sleep(400);
        home.findViewById(R.id.iv_setting).performClick();
        // The expected name joins three resource strings with underscores, page then element then
        // action; with "home", "setting" and "click" it would read "home_setting_click".
        String event = app.getString(com.sysalor.router.R.string.anal_home) + "_"
                + app.getString(com.sysalor.router.R.string.anal_setting) + "_"
                + app.getString(com.sysalor.common.R.string.anal_click);
        assertTrue(seen.events.toString(), seen.events.contains(event));
    }

    /**
     * Turns InterruptedException into AssertionError so this check can sit inside a runUntil
     * condition without declaring a checked exception.
     */
    private static boolean launchesTodayAre(int count) {
        try {
            return launchesToday() == count;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachLaunchCountsTodayAndReportsToStatistics() throws Exception {
        StartHost.sessionsService(StartHost.app());
        // A baseline rather than 0, since earlier tests on the same day may already have counted
        // launches in the database.
        int before = launchesToday();
        StartHost.launch();
        // Each launch must raise today's count by exactly one, so the second launch waits for
        // before + 2 and not just for any increase.
        assertTrue(StartHost.runUntil(() -> launchesTodayAre(before + 1), 15_000));
        StartHost.launch();
        assertTrue(StartHost.runUntil(() -> launchesTodayAre(before + 2), 15_000));
        // Both the event report and the active-device report must reach the server, each seen by
        // its method and path with the uuid stripped.
        assertTrue(StartHost.runUntil(() -> statistics().contains("POST event") && statistics().contains("POST activeDevice"), 10_000));
    }
}
