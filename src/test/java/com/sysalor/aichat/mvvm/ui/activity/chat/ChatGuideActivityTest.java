package com.sysalor.aichat.mvvm.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.StartHost;
import com.sysalor.common.view.banner.BannerViewPager;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.model.db.AppDatabase;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity;
import com.sysalor.common.util.SPUtil;

import billing.BillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J09: the expert intro page, opened from the home screen's start button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatGuideActivityTest extends ServerTest {

    private static Intent awaitStarted(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        assertTrue(cls.getSimpleName() + " not started",
                StartHost.runUntil(() -> (found[0] = StartHost.nextStarted(from, cls)) != null, 10_000));
        return found[0];
    }

    /** Home with the server's experts, the carousel on the expert, its start button tapped. */
    private static ActivityController<ChatGuideActivity> introFromHome(int expertId) throws Exception {
        Application app = StartHost.app();
        StartHost.online(app);
        // no conversation yet: the start button goes to the intro page
        StartHost.io(() -> AppDatabase.getInstance(app).messageDao().deleteAll());
        // the app's start modules have run (the splash screen's time): home's start then connects billing
        assertTrue(StartHost.runUntil(() -> BillingManager.INSTANCE.getBillingClient() != null
                && BillingManager.INSTANCE.getBillingClient().getContext() == app, 10_000));
        ActivityController<HomeActivity> home = StartHost.homeWithServerExperts();
        assertTrue("billing not connected", StartHost.billingConnected(app, 10_000));
        // the carousel shows them
        BannerViewPager carousel = home.get().findViewById(R.id.view_pager);
        assertTrue(StartHost.runUntil(() -> carousel.getData().stream().anyMatch(e -> ((ExpertBean) e).getId() == 103), 10_000));
        // the app's own way to bring an expert to the front of the carousel
        home.newIntent(new Intent(home.get(), HomeActivity.class).putExtra("intent_expert_id", expertId));
        assertTrue(StartHost.runUntil(() -> ((ExpertBean) carousel.getData().get(carousel.getCurrentItem())).getId() == expertId, 10_000));
        StartHost.run(500);
        home.get().findViewById(R.id.cl_chat_now).performClick();
        Intent intro = awaitStarted(home.get(), ChatGuideActivity.class);
        assertEquals(expertId, ((ExpertBean) intro.getSerializableExtra("intent_expert")).getId());
        // the intro page's animations run without end: frames come only as the test's clock moves
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(ChatGuideActivity.class, intro).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lockedExpertShowsItsPriceAndStaysLockedWhenThePurchaseIsNotPaid() throws Exception {
        ChatGuideActivity guide = introFromHome(102).get();
        assertEquals("Unlock this coach once to get a personal training plan.", text(guide, R.id.textView));
        // the regular price from the billing catalogue, and the VIP saving link for a non-VIP user
        assertTrue(text(guide, R.id.tv_next), StartHost.runUntil(() -> text(guide, R.id.tv_next).equals("$4.99"), 10_000));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_restore).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_off_tips_1).getVisibility());
        assertTrue(text(guide, R.id.tv_off_tips_1), text(guide, R.id.tv_off_tips_1).contains("40%"));

        // the purchase is answered unpaid: no chat, still the price, not marked paid
        guide.findViewById(R.id.tv_next).performClick();
        StartHost.run(2000);
        assertFalse(guide.isFinishing());
        assertEquals(null, StartHost.nextStarted(guide, ChatActivity.class));
        assertEquals("$4.99", text(guide, R.id.tv_next));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_restore).getVisibility());
        assertFalse(SPUtil.getSP("home_expert", "").contains("\"isPaid\":true"));

        // restore finds no purchase of it; the VIP link opens the VIP page
        guide.findViewById(R.id.tv_restore).performClick();
        String none = guide.getString(com.sysalor.common.R.string.lp1056);
        assertTrue(StartHost.runUntil(() -> ShadowToast.getLatestToast() != null
                && StartHost.texts(ShadowToast.getLatestToast().getView()).contains(none), 10_000));
        assertEquals("$4.99", text(guide, R.id.tv_next));
        guide.findViewById(R.id.tv_off_tips_1).performClick();
        StartHost.run(200);
        ShadowActivity.IntentForResult vip = shadowOf(guide).getNextStartedActivityForResult();
        assertNotNull(vip);
        assertEquals(VipActivity.class.getName(), vip.intent.getComponent().getClassName());
    }

    @Test
    public void paidUnlockMarksTheExpertPaidAndRewardsTheBuyer() throws Exception {
        ChatGuideActivity guide = introFromHome(102).get();
        assertTrue(StartHost.runUntil(() -> text(guide, R.id.tv_next).equals("$4.99"), 10_000));
        assertTrue(StartHost.startSettled(10_000));
        int before = StartHost.plan().getFreeCount();
        // the store answers the purchase paid
        BillingClient.testPurchases = List.of(new Purchase("{\"orderId\":\"GPA.102\",\"productId\":\"iap_expert_unlock_102\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"token-102\",\"acknowledged\":false}", "sig"));
        try {
            guide.findViewById(R.id.tv_next).performClick();
            String open = guide.getString(com.sysalor.common.R.string.p824);
            assertTrue("loading " + guide.findViewById(R.id.include_loading).isShown() + ", VIP " + App.getApp().isVip(),
                    StartHost.runUntil(() -> text(guide, R.id.tv_next).equals(open), 10_000));
            assertEquals(View.GONE, guide.findViewById(R.id.tv_restore).getVisibility());
            assertTrue(StartHost.runUntil(() -> SPUtil.getSP("home_expert", "").contains("\"isPaid\":true"), 10_000));
            // the Remote Config reward of a non-VIP buyer
            String reward = guide.getString(R.string.lz229, "20");
            assertTrue(StartHost.runUntil(() -> ShadowToast.getLatestToast() != null
                    && StartHost.texts(ShadowToast.getLatestToast().getView()).contains(reward), 10_000));
            // given once: the store reports the purchase acknowledged once it has acknowledged it
            assertTrue(StartHost.runUntil(() -> StartHost.plan().getFreeCount() == before + 20, 10_000));
            StartHost.run(3000);
            assertEquals(before + 20, StartHost.plan().getFreeCount());
        } finally {
            BillingClient.testPurchases = null;
        }
    }

    @Test
    public void freeExpertsPagePlaysItsMusicAndItsButtonOpensTheChat() throws Exception {
        // the device's player knows the server's theme music
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<ChatGuideActivity> first = introFromHome(101);
        ChatGuideActivity played = first.get();
        // (getMediaPlayer$aichat: Kotlin's name for the page's internal member in the module aichat)
        assertTrue(StartHost.runUntil(() -> played.getMediaPlayer$aichat() != null
                && played.getMediaPlayer$aichat().getPlayer().isPlaying(), 5_000));
        // the music button stops it
        played.findViewById(R.id.iv_music).performClick();
        assertTrue(StartHost.runUntil(() -> !played.getMediaPlayer$aichat().getPlayer().isPlaying(), 5_000));
        assertFalse(SPUtil.getSP("theme_music", "sp_theme_music_101", true));
        // left and opened again from home, the page keeps it off; its button starts it again
        first.pause().stop().destroy();
        ChatGuideActivity guide = introFromHome(101).get();
        assertTrue(StartHost.runUntil(() -> guide.getMediaPlayer$aichat() != null, 5_000));
        StartHost.run(2000);
        assertFalse(guide.getMediaPlayer$aichat().getPlayer().isPlaying());
        Thread.sleep(350); // past the page's double-tap guard
        guide.findViewById(R.id.iv_music).performClick();
        assertTrue(StartHost.runUntil(() -> guide.getMediaPlayer$aichat().getPlayer().isPlaying(), 5_000));

        assertEquals(guide.getString(com.sysalor.common.R.string.p824), text(guide, R.id.tv_next));
        assertEquals(View.GONE, guide.findViewById(R.id.tv_restore).getVisibility());
        guide.findViewById(R.id.tv_next).performClick();
        Intent chat = awaitStarted(guide, ChatActivity.class);
        assertEquals(101, ((ExpertBean) chat.getSerializableExtra("intent_expert")).getId());
        assertTrue(guide.isFinishing());
    }
}
