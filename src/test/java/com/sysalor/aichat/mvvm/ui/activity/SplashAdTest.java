package com.sysalor.aichat.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sysalor.ad.AdConfigure;
import billing.BillingManager;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.googlepay.client.GoogleBillingClient;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipPropagandaActivity;
import com.sysalor.common.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import entity.AppDataInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The app-open ad at the splash (J02/J44): shown to a non-VIP user, never to a VIP user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashAdTest extends ServerTest {
    @Before
    public void adsOpenAsInANewProcess() {
        // AdConfigure is a process-wide singleton; an earlier test in this JVM may have closed ads.
        AdConfigure.Companion.getInstance().openAd(true);
    }

    @After
    public void unpaid() {
        BillingClient.testPurchases = null;
    }

    @Test
    public void nonVipSeesTheAppOpenAdThenTheNextScreen() throws Exception {
        startApp();
        int before = splashAdsToday();
        Intent next = launchReturningUser();
        // The ad's shown event was counted for today, and its dismissal led on to the next screen.
        assertTrue(splashAdsToday() > before);
        List<String> screens = Arrays.asList(HomeActivity.class.getName(), VipActivity.class.getName(),
                VipPropagandaActivity.class.getName());
        assertTrue(next.toString(), screens.contains(next.getComponent().getClassName()));
    }

    @Test
    public void vipSeesNoAdAndGoesHome() throws Exception {
        BillingClient.testPurchases = Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"vip_weekly\",\"purchaseTime\":1700000000000,"
                        + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature"));
        startApp();
        // The billing client's start-up query finds the purchase.
        assertTrue(StartHost.runUntil(() -> {
            GoogleBillingClient client = BillingManager.INSTANCE.getBillingClient();
            return client != null && client.getPurchasesReady() && !client.getPurchases().isEmpty();
        }, 20_000));
        int before = splashAdsToday();
        Intent next = launchReturningUser();
        assertTrue(App.getApp().isVip());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before, splashAdsToday());
    }

    private static void startApp() {
        StartHost.app();
        // A user who has seen the guide.
        SPUtil.setSP("SP_GUIDE_SHOW", false);
    }

    /** Starts the launcher; returns the screen the splash opens. */
    private static Intent launchReturningUser() throws Exception {
        ActivityController<? extends Activity> splash = StartHost.launch();
        Intent[] next = new Intent[1];
        StartHost.runUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 60_000);
        assertNotNull("the splash opened no screen", next[0]);
        StartHost.run(500);
        return next[0];
    }

    /** Today's shown splash ads as stored in Room (0 without a row for today). */
    private static int splashAdsToday() throws InterruptedException {
        AppDataInfo today = (AppDataInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> AppDataInfoManager.Companion.getInstance().getTodayData(cont));
        return today == null ? 0 : today.showSplashAdCount;
    }
}
