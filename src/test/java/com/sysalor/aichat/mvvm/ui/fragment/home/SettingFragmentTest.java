/*
 * Drives the settings screen under Robolectric, either reached through home or built directly. It
 * checks the free-plan card and the rows that start other screens or apps. It also covers the
 * subscription links that depend on what the billing client reports, the sound switch kept in
 * preferences, and the manual version check. Started activities are read from Robolectric's queue
 * of started intents, which each call to started consumes, so the helpers drain that queue before
 * the click under test. Tests that set the static purchase list clear it in finally, or it would
 * carry into later tests in the same JVM.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.ui.dialog.version.CheckingVersionDialog;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.setting.ChangeLogoActivity;
import com.sysalor.aichat.mvvm.ui.activity.setting.SettingActivity;
import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** The settings screen and the rows that act in place or start another app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingFragmentTest extends ServerTest {
    /** The next started activity's intent (null when none). */
    static Intent started(Activity activity) {
        // Takes the intent off the shadow's queue, so a second call returns the intent started
        // after it, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Casts without a check, so the id must name a TextView in the activity's current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the launcher to home, then the settings button. */
    private static SettingActivity settingsFromHome() throws Exception {
        StartHost.sessionsService(StartHost.app());
        // Goes from launch to home with a 180-second limit, since the whole start-up path runs
        // before home appears.
        ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
        // The empty loop discards every intent home started by itself, so the next intent taken is
        // the one from the settings button click.
        while (started(home.get()) != null) {
            // drop what home opened on its own
        }
        home.get().findViewById(R.id.iv_setting).performClick();
        Intent intent = started(home.get());
        // Fails here if the click started something other than settings, and with a
        // NullPointerException if it started nothing.
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void homeSettingsButtonShowsTheListWithTheFreePlanCard() throws Exception {
        SettingActivity settings = settingsFromHome();
        // Read from the common module's resources, not this app's R.
        String daily = settings.getString(com.sysalor.common.R.string.p724);
        // the stand-in's free plan: 5 a day
        assertTrue(StartHost.texts(settings.getWindow().getDecorView()).toString(), StartHost.runUntil(
                () -> text(settings, R.id.tv_limit_title).equals(daily) && text(settings, R.id.tv_limit_times).equals("5"), 10_000));
        // Checked only after the wait, once the plan has loaded; the wait's message lists every
        // text in the window, so a timeout shows what the screen held instead.
        assertEquals(settings.getString(com.sysalor.common.R.string.p726), text(settings, R.id.tv_limit_desc));
        assertTrue("a non-VIP user sees the VIP card", settings.findViewById(R.id.cl_vip_sub).isShown());
        // The version row must show the installed version name as AppUtil reads it.
        assertEquals(AppUtil.getAppVersionName(settings), text(settings, R.id.tv_version_info));
        assertEquals(settings.getString(com.sysalor.common.R.string.app_default), text(settings, R.id.tv_bubble_title));
        assertTrue(settings.findViewById(R.id.cl_manage_sub).isShown());
    }

    /**
     * Builds the settings screen directly, without launch and home, for the tests of single rows;
     * the 300 ms run lets work posted during setup finish before any click.
     */
    private static SettingActivity openSettings() {
        StartHost.sessionsService(StartHost.app());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(StartHost.app(), SettingActivity.class)).setup().get();
        StartHost.run(300);
        return settings;
    }

    @Test
    public void logoRowOpensTheLogoPage() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.cl_logo_change).performClick();
        Intent intent = started(settings);
        assertEquals(ChangeLogoActivity.class.getName(), intent.getComponent().getClassName());
        ChangeLogoActivity logo = Robolectric.buildActivity(ChangeLogoActivity.class, intent).setup().get();
        RecyclerView list = logo.findViewById(R.id.rv_app_logo);
        assertNotNull(list.getAdapter());
        logo.findViewById(R.id.iv_back).performClick();
        // Back only finishes the logo page, which the finishing flag shows without starting
        // another screen.
        assertTrue(logo.isFinishing());
    }

    @Test
    public void shareRowSendsThePlayStoreLink() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.cl_share_app).performClick();
        Intent chooser = started(settings);
        // The share row wraps its ACTION_SEND in a chooser, so the sent text is read from the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Expected text: the p847 string, a newline, then the store's details link with this app's
        // package name as the id.
        assertEquals(settings.getString(com.sysalor.common.R.string.p847)
                        + "\nhttps://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void manageSubscriptionWithoutPurchaseOpensThePlayStoreSubscriptions() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.cl_manage_sub).performClick();
        Intent[] view = new Intent[1];
        // The view intent is started asynchronously, so the loop polls the queue and keeps the
        // first intent it finds.
        assertTrue(StartHost.runUntil(() -> (view[0] = started(settings)) != null, 10_000));
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // no purchase: the subscription list, not a product's page
        assertEquals(settings.getString(R.string.url_play_store_subscription), view[0].getDataString());
    }

    /** Settings from home for a user whose purchase of the product the store reports. */
    private static SettingActivity vipSettings(String productId) throws Exception {
        // Sets the static purchase list on BillingClient to one acknowledged purchase of the given
        // product, made now, with a fixed order id and token.
        BillingClient.testPurchases = List.of(new Purchase("{\"orderId\":\"GPA.7\",\"productId\":\"" + productId + "\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseToken\":\"token7\",\"acknowledged\":true}", "signature"));
        SettingActivity settings = settingsFromHome();
        assertTrue(App.getApp().isVip());
        // The VIP card hides only some time after the purchase is read, so its hiding is awaited
        // for up to five seconds.
        assertTrue(StartHost.runUntil(() -> !settings.findViewById(R.id.cl_vip_sub).isShown(), 5_000));
        return settings;
    }

    @Test
    public void vipUserSeesNoVipCardAndManagesTheirPlanOnThePlayStore() throws Exception {
        try {
            SettingActivity settings = vipSettings("vip_yearly");
            assertFalse(settings.findViewById(R.id.tv_decs).isShown());
            assertTrue(settings.findViewById(R.id.cl_manage_sub).isShown());
            settings.findViewById(R.id.cl_manage_sub).performClick();
            Intent[] view = new Intent[1];
            assertTrue(StartHost.runUntil(() -> (view[0] = started(settings)) != null, 10_000));
            assertEquals(Intent.ACTION_VIEW, view[0].getAction());
            // With a purchase, the link is the deeplink format filled with the product id and the
            // package name, here "vip_yearly" and this app's package.
            assertEquals(String.format(settings.getString(R.string.url_play_store_subscription_deeplink),
                    "vip_yearly", settings.getPackageName()), view[0].getDataString());
        } finally {
            BillingClient.testPurchases = null;
        }
    }

    @Test
    public void lifetimeVipHasNoSubscriptionToManage() throws Exception {
        try {
            SettingActivity settings = vipSettings("vip_lifetime_permanent");
            // Runs a second so that a late change to the manage row's visibility has happened
            // before the row is checked as hidden.
            StartHost.run(1000);
            assertFalse(settings.findViewById(R.id.cl_manage_sub).isShown());
        } finally {
            BillingClient.testPurchases = null;
        }
    }

    @Test
    public void soundRowFlipsTheStoredSwitch() throws InterruptedException {
        SettingActivity settings = openSettings();
        // Read with a default of true, so this passes whether the key is unset or stored as true.
        assertTrue(SPUtil.getSP("switch_sound", true));
        View row = settings.findViewById(R.id.cl_sound_switch);
        row.performClick();
        // The default is still true, so a false here means the click stored false.
        assertFalse(SPUtil.getSP("switch_sound", true));
        Thread.sleep(350); // past the 300 ms double-tap guard
        row.performClick();
        // The default is now false, so true means the second click stored true rather than just
        // removing the key.
        assertTrue(SPUtil.getSP("switch_sound", false));
    }

    @Test
    public void manualVersionCheckTellsTheUserItsResult() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.cl_version).performClick();
        // The checking dialog is a child fragment of the fragment in fl_container, so that
        // fragment's child manager is searched.
        FragmentManager dialogs = settings.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager();
        // Runs the pending add from the click, so getFragments already lists the dialog.
        dialogs.executePendingTransactions();
        assertTrue("checking dialog", dialogs.getFragments().stream().anyMatch(f -> f instanceof CheckingVersionDialog));
        String result = settings.getString(com.sysalor.common.R.string.update_lib_default_toast);
        // no Play Store here: the check fails and the user is told so
        assertTrue(StartHost.runUntil(() -> ShadowToast.getLatestToast() != null
                && StartHost.texts(ShadowToast.getLatestToast().getView()).contains(result), 10_000));
        // The dialog must be gone too, within five seconds after the toast, not just the toast
        // shown.
        assertTrue("dialog closed", StartHost.runUntil(() -> dialogs.getFragments().stream().noneMatch(f -> f instanceof CheckingVersionDialog), 5_000));
        // A failed check leaves the new-version flag false and its tip hidden.
        assertFalse(SPUtil.getSP("app_version_new", false));
        assertFalse(settings.findViewById(R.id.tv_version_tip).isShown());
    }
}
