/*
 * Opens SettingActivity, taps one of its rows, and builds the page named by the started intent,
 * then checks that page. The terms page loads the terms URL under its title. The language page
 * restarts the home screen in the chosen language. The text bubble page saves a free choice, or
 * sends a non-VIP user to the VIP page. tap records each started intent in lastStarted so a page's
 * result can be delivered back to settings with receiveResult, and saved choices are read and set
 * through SPUtil.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.setting.BubbleBean;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity;
import com.sysalor.common.util.LanguageConfig;
import com.sysalor.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;


/** The pages that the settings rows open: terms, language, text bubble. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingPagesTest extends ServerTest {
    private static ActivityController<SettingActivity> openSettings() {
        StartHost.sessionsService(StartHost.app());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(StartHost.app(), SettingActivity.class)).setup();
        StartHost.run(300);
        return settings;
    }

    /**
     * The intent of the last row tap. receiveResult needs the request intent to pair the result
     * with the request.
     */
    private static Intent lastStarted;

    /** Taps the row; returns the controller of the activity it started, set up. */
    private static <T extends Activity> ActivityController<T> tap(Activity from, int row, Class<T> page) {
        from.findViewById(row).performClick();
        // getNextStartedActivity takes the intent off the list, so each tap sees only the activity
        // it started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        lastStarted = intent;
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // setup() runs the page to resumed, so its views can be read at once.
        return Robolectric.buildActivity(page, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void termsRowLoadsTheTermsPage() {
        SettingActivity settings = openSettings().get();
        FestivalWebActivity web = tap(settings, R.id.cl_terms, FestivalWebActivity.class).get();
        WebView view = web.findViewById(R.id.webView);
        // The web view's last loaded URL must be the terms URL from resources.
        assertEquals(settings.getString(R.string.url_terms_of_service), shadowOf(view).getLastLoadedUrl());
        assertEquals(settings.getString(com.sysalor.common.R.string.terms_of_use), text(web, R.id.tv_title));
    }

    @Test
    public void choosingALanguageRestartsHomeAndSettingsSpeakIt() {
        // The default Locale is shared by every test in the JVM, so it is restored in finally.
        Locale before = Locale.getDefault();
        try {
            // Starts from English, where the settings screen shows Language.
            assertTrue(StartHost.texts(openSettings().get().getWindow().getDecorView()).contains("Language"));
            // Spanish, then Chinese, each checked on a newly built home screen and settings
            // screen.
            choose("Español", "es", "Chatear ahora", "Idioma", "Términos de uso");
            choose("简体中文", "zh-CN", "立即聊天", "语言", "使用条款");
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Picks the language's row of the three; the restarted home and settings then show its texts. */
    private static void choose(String name, String code, String chatNow, String... settingsTexts) {
        SettingActivity settings = openSettings().get();
        SettingLanguageActivity page = tap(settings, R.id.cl_language, SettingLanguageActivity.class).get();
        RecyclerView list = page.findViewById(R.id.rv_language);
        // The language page lists exactly three rows, and the check waits until both the adapter
        // and the laid-out list hold them.
        assertTrue(StartHost.runUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3, 10_000));
        View chosen = null;
        // Chooses the row whose texts include the name. If several rows match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (StartHost.texts(row).contains(name)) {
                chosen = row;
            }
        }
        chosen.performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TASK, so home becomes the root of a new task and the old
        // screens are gone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The saved code is read back through LanguageConfig, with en as the default when nothing
        // is saved.
        assertEquals(code, LanguageConfig.getLanguageCode(page, "en"));
        // A home screen built from the restart intent shows its chat button in the chosen
        // language.
        assertEquals(chatNow, text(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), R.id.tv_chat_now));
        // A newly opened settings screen must contain every given text.
        assertTrue(StartHost.texts(openSettings().get().getWindow().getDecorView()).containsAll(java.util.Arrays.asList(settingsTexts)));
    }

    @Test
    public void freeBubbleIsSavedAndAVipBubbleAsksForVip() {
        ActivityController<SettingActivity> settingsController = openSettings();
        SettingActivity settings = settingsController.get();
        // Preselects bubble 3, so saving the free bubble has to change the stored value to 0.
        SPUtil.setSP("text_bubble_select", 3);
        ActivityController<TextBubbleActivity> bubbles = tap(settings, R.id.cl_text_bubble, TextBubbleActivity.class);
        RecyclerView list = bubbles.get().findViewById(R.id.rv_app_logo);
        StartHost.run(300);
        // Only one row is laid out: the free bubble tapped next.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick(); // the free default bubble
        bubbles.get().findViewById(R.id.tv_bubble_save).performClick();
        assertTrue(bubbles.get().isFinishing());
        // Saving stores the index of the tapped bubble, which is 0.
        assertEquals(0, SPUtil.getSP("text_bubble_select", -1));
        ShadowActivity shadow = shadowOf(bubbles.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result goes back with lastStarted, the intent of this tap, and settings then titles
        // the row with the default bubble's name.
        shadowOf(settings).receiveResult(lastStarted, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(settings.getString(com.sysalor.common.R.string.app_default), text(settings, R.id.tv_bubble_title));

        // a VIP bubble: a non-VIP user goes to the VIP page, and nothing is saved
        SPUtil.setSP("text_bubble_select", 3);
        TextBubbleActivity vipBubbles = tap(settings, R.id.cl_text_bubble, TextBubbleActivity.class).get();
        RecyclerView vipList = vipBubbles.findViewById(R.id.rv_app_logo);
        StartHost.run(300);
        // The first bubble's data is marked VIP in place before the tap, so the same row now
        // counts as a VIP bubble.
        BubbleBean bubble = (BubbleBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) vipList.getAdapter()).getData().get(0);
        bubble.setVip(true);
        vipList.getChildAt(0).performClick();
        vipBubbles.findViewById(R.id.tv_bubble_save).performClick();
        Intent vip = shadowOf(vipBubbles).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The bubble page stays open and the stored choice is still 3.
        assertFalse(vipBubbles.isFinishing());
        assertEquals(3, SPUtil.getSP("text_bubble_select", -1));
    }
}
