package com.sysalor.common.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sysalor.ad.AdLoad;
import com.sysalor.ad.AdManager;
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


/** The home screen of a non-VIP user holds the ads' activity and preloads its ads; a new home screen starts afresh. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeAdPreloadTest extends ServerTest {
    @Test
    public void homePreloadsWhileShownAndStartsAfreshWhenOpenedAgain() {
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        assertFalse(App.getApp().isVip());
        assertSame(first.get(), AdLoad.INSTANCE.getActivity());
        AdManager ads = AdManager.Companion.getInstance();
        assertTrue(StartHost.runUntil(() -> ads.hasCache("freeplan_refresh_ad") && ads.hasCache("appOpenAD_switch"), 10_000));

        // home opened anew (as after a language change): it drops the old ads and activity...
        first.pause().stop();
        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).create();
        assertNull(AdLoad.INSTANCE.getActivity());
        assertFalse(ads.hasCache("freeplan_refresh_ad") || ads.hasCache("appOpenAD_switch"));
        // ...and loads its own once shown
        second.start().resume();
        assertSame(second.get(), AdLoad.INSTANCE.getActivity());
        assertTrue(StartHost.runUntil(() -> ads.hasCache("freeplan_refresh_ad") && ads.hasCache("appOpenAD_switch"), 10_000));
    }
}
